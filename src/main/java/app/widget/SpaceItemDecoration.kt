/*
 * Gives every cell the same offset on all four sides, whatever its position or the layout manager.
 */
package app.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a gap of [space] px between the cells of a list or grid: half of it on every side of each
 * cell, so two neighbours are a whole [space] apart.
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Integer division: a space of 5 gives 2 per side, so neighbours sit 4 px apart, and edge
        // cells keep a half gap at the list border.
        val half = space / 2
        outRect.set(half, half, half, half)
    }
}
