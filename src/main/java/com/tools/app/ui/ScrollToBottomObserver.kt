/*
 * After any insertion, scrolls the list so its last item sits 100dp below the top edge.
 */
package com.tools.app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.common.dpToPx

class ScrollToBottomObserver(
    private val layoutManager: LinearLayoutManager,
    private val fragment: MainFragment
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        // Shadows the parameter with the concat adapter's total count; with 5 items, position 4 is
        // targeted.
        val itemCount = fragment.concatAdapter.itemCount
        val offset = 100.dpToPx()
        layoutManager.scrollToPositionWithOffset(itemCount - 1, offset)
    }
}
