/*
 * Reserves height px under every row except the last and fills that space with one colour.
 * getItemOffsets sets the gap for each row, and onDraw paints it under each attached child, using
 * the same last-row test based on the adapter's item count.
 */
package app.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider of the given height and colour between the rows of a vertical list (none after
 * the last row).
 */
class IndexItemDecoration(private val height: Int, private val colorRes: Int) : RecyclerView.ItemDecoration() {
    /**
     * Reused across draws; its colour is read again from colorRes on each onDraw.
     */
    private val paint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter, count is 0, so count - 1 is -1 and no row gets a gap; with 3 items,
        // only positions 0 and 1 get one.
        val count = parent.adapter?.itemCount ?: 0
        if (position != RecyclerView.NO_POSITION && position < count - 1) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = ContextCompat.getColor(parent.context, colorRes)
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Skips children without an adapter position and the last row, matching the offsets.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) continue
            // The rectangle starts at the child's bottom edge, inside the reserved gap, and spans
            // between the list's left and right padding.
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
