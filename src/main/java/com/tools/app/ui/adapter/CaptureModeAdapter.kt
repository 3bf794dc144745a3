/*
 * Shows a list of string resource ids as mode labels, highlights the row at selectedPosition and
 * keeps that row's root view in selectedView. Taps are passed to itemClickListener with the root
 * view and position. The adapter never changes selectedPosition itself, so a caller that moves the
 * selection must update it and rebind for the highlight to follow.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemCaptureModeBinding

import com.tools.app.base.BaseViewHolderWithBinding

class CaptureModeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemCaptureModeBinding>>() {
    private val items = mutableListOf<Int>()
    var selectedView: View? = null
        private set
    /**
     * Setting this does not redraw anything; only rows bound afterwards reflect the new value.
     */
    var selectedPosition = 0

    var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemCaptureModeBinding> {
        val binding = ItemCaptureModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemCaptureModeBinding>, position: Int) {
        val item = items[position]
        val binding = holder.binding as ItemCaptureModeBinding
        // The item is passed to setText(Int), so each entry must be a string resource id.
        binding.mode.setText(item)
        // selectedView is only reassigned when the selected row is bound, so it holds the root
        // that was last bound at that position.
        binding.mode.isSelected = position == selectedPosition
        if (position == selectedPosition) {
            selectedView = binding.root
        }
        // The position is captured at bind time, so the listener gets the position from the last
        // bind.
        binding.root.setOnClickListener {
            onItemClicked(binding, position, it)
        }
    }

    private fun onItemClicked(binding: ItemCaptureModeBinding, position: Int, view: View) {
        itemClickListener?.onItemClick(binding.root, position)
    }

    fun setItems(items: List<Int>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
