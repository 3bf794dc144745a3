/*
 * Draws section headers for a vertical list. Each item the callback marks as a section start gets
 * an offset-high gap above it, which onDraw fills with a white band carrying the section title.
 * onDrawOver then paints a band pinned to the list's top padding for the first visible item's
 * section, sliding it upward when the next item starts a new section. All three overrides share
 * the same offset, paints and callback, so the gap, the scrolled band and the pinned band keep one
 * height.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tools.app.common.ViewUtilsKt;

public class SectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Decides per adapter position whether a header belongs there and what text it shows; each
     * draw pass queries it for every child on screen.
     */
    private SectionCallback callback;

    /**
     * Header band height in pixels, used both as the gap reserved above a section start and as the
     * height of every drawn band.
     */
    private int offset;

    private Paint bgPaint;

    private Paint textPaint;

    /**
     * Reused for every title measurement; only its height is read, to centre text vertically.
     */
    private Rect textBounds;

    public SectionDecoration(SectionCallback callback) {
        this.callback = callback;

        offset = (int) ViewUtilsKt.dpToPx(40.0F);
        bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);
        bgPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#98A7BA"));
        textPaint.setTextSize(ViewUtilsKt.dpToPx(14.0F));
        textPaint.setAntiAlias(true);
        textBounds = new Rect();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With no children the rect keeps the zero offsets already set by super.
        if (parent.getChildCount() == 0) {
            return;
        }
        int position = parent.getChildLayoutPosition(view);
        // Only section starts get the top gap; every other item gets zero offsets, so recycled
        // views never keep a stale gap.
        if (callback.isSectionStart(position)) {
            outRect.set(0, offset, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildLayoutPosition(view);
            if (!callback.isSectionStart(position)) {
                continue;
            }
            // A band that would reach above the padding top is skipped and left to the pinned
            // header drawn in onDrawOver.
            if (view.getTop() - offset - parent.getPaddingTop() < 0) {
                continue;
            }
            c.drawRect(left, view.getTop() - offset, right, view.getTop(),
                    bgPaint);
            String text = callback.getSectionTitle(position);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // The baseline sits half a band above the view top plus half the text height; with
            // offset 120, text height 30 and view top 500, the band covers 380 to 500 and the
            // baseline is 455, centring the text in the band.
            c.drawText(text, ViewUtilsKt.dpToPx(15.0F) + left,
                    view.getTop() - offset / 2f + textBounds.height() / 2f, textPaint);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getChildCount() == 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only a LinearLayoutManager can report the first visible position, so any other manager
        // gets no pinned header.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int firstVis = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        // When no holder is found for that position, nothing is pinned in this frame.
        RecyclerView.ViewHolder vh = parent.findViewHolderForAdapterPosition(firstVis);
        if (vh == null) {
            return;
        }
        View view = vh.itemView;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // The callback may be asked about the position after the first visible one, which can lie
        // past the last item.
        if (callback.isSectionStart(firstVis + 1)) {
            // the sticky header is pushed up by the next section's header
            float bottom = top + Math.min(offset, view.getBottom() - parent.getPaddingTop());
            // bottom is capped at a full band and shrinks as the first visible view's bottom nears
            // the top padding; with offset 120, padding 0 and view bottom 50, the band spans 0 to
            // 50 and the baseline sits at 50 minus 60 plus half the text height, so the title
            // slides up.
            c.drawRect(left, top, right,
                    bottom, bgPaint);
            String text = callback.getSectionTitle(firstVis);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            c.drawText(text, left + ViewUtilsKt.dpToPx(15.0F),
                    bottom - offset / 2f + textBounds.height() / 2f, textPaint);
        } else {
            // With no section boundary right below, the full band is drawn pinned at the top
            // padding.
            c.drawRect(left, top, right,
                    top + offset, bgPaint);
            String text = callback.getSectionTitle(firstVis);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            c.drawText(text, left + ViewUtilsKt.dpToPx(15.0F),
                    top + offset / 2f + textBounds.height() / 2f, textPaint);
        }
    }

    /**
     * Supplied by the list's owner; positions are the child layout positions or the first visible
     * position taken from the list.
     */
    public interface SectionCallback {

        boolean isSectionStart(int position);

        String getSectionTitle(int position);
    }
}
