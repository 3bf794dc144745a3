package com.tools.app.translate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the first and last item of a horizontal mode list by half the free width, so that every
 * mode, the first and the last included, can be scrolled to the centre of the list.
 */
class SpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position == RecyclerView.NO_POSITION) return
        if (view.width == 0) view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val edge = ((parent.width - (if (view.width > 0) view.width else view.measuredWidth)) / 2).coerceAtLeast(0)
        if (position == 0) outRect.left = edge
        if (position == count - 1) outRect.right = edge
    }
}
