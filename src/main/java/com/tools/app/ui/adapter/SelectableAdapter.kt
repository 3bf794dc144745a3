/*
 * Base adapter for lists with a selection mode; subclasses bind rows from the public items and
 * selectedItems collections. Mode, selection and item changes rebind the whole list, with two
 * exceptions: appends notify only the new range, and clearSelection only reports to
 * onSelectionChanged.
 */
package com.tools.app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tools.app.base.BaseViewHolderWithBinding

/** 支持选择模式 */
abstract class SelectableAdapter<VB : ViewBinding, T> : RecyclerView.Adapter<BaseViewHolderWithBinding<VB>>() {

    val items = ArrayList<T>()
    /**
     * Being a LinkedHashSet, selecting the same item twice keeps one entry, and iteration follows
     * selection order.
     */
    val selectedItems = LinkedHashSet<T>()
    var onSelectionChanged: ((Set<T>) -> Unit)? = null
    private var selectMode = false

    fun setSelectMode(select: Boolean) {
        this@SelectableAdapter.selectMode = select
        notifyDataSetChanged()
    }

    fun isSelectMode(): Boolean = selectMode

    fun selectItem(data: T) {
        selectedItems.add(data)
        notifyDataSetChanged()
    }

    open fun replaceItems(list: List<T>) {
        this@SelectableAdapter.items.clear()
        this@SelectableAdapter.items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Example: with 5 items, adding 3 gives posStart 5, and positions 5 to 7 are announced as
     * inserted.
     */
    fun addItems(list: List<T>) {
        val posStart = this@SelectableAdapter.items.size
        this@SelectableAdapter.items.addAll(list)
        notifyItemRangeInserted(posStart, list.size)
    }

    fun clearSelection() {
        selectedItems.clear()
        onSelectionChanged?.invoke(selectedItems)
    }

    fun getItem(pos: Int): T = items[pos]
    override fun getItemCount(): Int = items.size
}
