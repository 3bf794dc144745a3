/*
 * Shows index entries, each built from an icon resource and a title string resource, and reports
 * taps by position to an optional listener.
 */
package com.tools.app.v7ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IndexItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import app.model.IndexItem

class IndexAdapter(private val mListener: OnItemClickListener?) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<IndexItemBinding>>() {
    private val items = ArrayList<IndexItem>()

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<IndexItemBinding> {
        return BaseViewHolderWithBinding(IndexItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<IndexItemBinding>,
        position: Int
    ) {
        val item = items[position]
        holder.binding.indexImage.setImageResource(item.iconRes)
        holder.binding.indexText.setText(item.titleRes)
        // The listener receives the position captured when the row was bound; with a null
        // listener, taps do nothing.
        holder.binding.root.setOnClickListener {
            mListener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the items without notifying the adapter, so the new rows appear only once the
     * adapter is notified or rebinds.
     */
    fun setItems(data: List<IndexItem>) {
        items.clear()
        items.addAll(data)
    }
}
