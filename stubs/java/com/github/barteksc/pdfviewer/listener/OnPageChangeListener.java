// Stand-in for AndroidPdfViewer's page listener (com.github.barteksc.pdfviewer), see PDFView.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
