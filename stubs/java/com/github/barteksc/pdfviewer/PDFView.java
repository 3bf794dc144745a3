// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.PDFView): the original is not served
// and the served fork draws with native pdfium, which does not load on the JVM. This one shows the
// pages one below the other, drawn with Android's own PdfRenderer.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

public class PDFView extends ScrollView {
    private final LinearLayout pages;
    private OnPageChangeListener pageListener;
    private int currentPage = -1;
    private boolean swipeEnabled = true;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(() -> getContext().getContentResolver().openFileDescriptor(uri, "r"));
    }

    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    public int getPageCount() {
        return pages.getChildCount();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (int i = pages.getChildCount() - 1; i >= 0; i--) {
            if (pages.getChildAt(i).getTop() <= t) {
                showPage(i);
                return;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    private void showPage(int page) {
        if (page == currentPage) return;
        currentPage = page;
        if (pageListener != null) pageListener.onPageChanged(page, pages.getChildCount());
    }

    private interface Source {
        ParcelFileDescriptor open() throws IOException;
    }

    public class Configurator {
        private final Source source;
        private int defaultPage;
        private OnPageChangeListener listener;
        private boolean swipe = true;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        /**
         * Ignored: double tap never zooms here, unlike AndroidPdfViewer.
         */
        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public void load() {
            pages.removeAllViews();
            currentPage = -1;
            pageListener = listener;
            swipeEnabled = swipe;
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            // Renders every whole page to a bitmap up front, on the calling thread and at the
            // view's width, where AndroidPdfViewer renders parts of pages in the background as
            // they come into view.
            try (ParcelFileDescriptor fd = source.open(); PdfRenderer renderer = new PdfRenderer(fd)) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView view = new ImageView(getContext());
                        view.setAdjustViewBounds(true);
                        view.setImageBitmap(bitmap);
                        pages.addView(view);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // Failures are only logged, with no error callback such as AndroidPdfViewer's
                // onError gives.
                Log.e("PDFView", "cannot open the document", e);
                return;
            }
            int page = Math.min(Math.max(defaultPage, 0), Math.max(pages.getChildCount() - 1, 0));
            post(() -> scrollTo(0, pages.getChildCount() > page ? pages.getChildAt(page).getTop() : 0));
            showPage(page);
        }
    }
}
