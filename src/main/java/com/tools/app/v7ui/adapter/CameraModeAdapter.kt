/*
 * Shows a row of camera modes, where each item is a string resource id set as the label's text.
 * setItems replaces the list and rebinds every row. Binding marks the row at selectedPosition as
 * selected and stores that row's root view in selectedView. Clicks go to the single listener set
 * through setOnModeClickListener, which receives the row's root view and position.
 */
package com.tools.app.v7ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCameraModeV7Binding
import com.tools.app.base.BaseViewHolderWithBinding

class CameraModeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemCameraModeV7Binding>>() {
    interface OnModeClickListener {
        fun onModeClick(view: View, position: Int)
    }

    private val items = ArrayList<Int>()
    private var listener: CameraModeAdapter.OnModeClickListener? = null
    /**
     * Starts at 0, so the first mode is marked selected until setSelectedPosition is called.
     */
    private var selectedPosition = 0
    var selectedView: View? = null
        private set

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemCameraModeV7Binding> =
        BaseViewHolderWithBinding(
            ItemCameraModeV7Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemCameraModeV7Binding>,
        position: Int
    ) {
        val modeResId = items[position]
        holder.binding.mode.setText(modeResId)
        holder.binding.mode.isSelected = position == selectedPosition
        if (position == selectedPosition) {
            selectedView = holder.binding.root
        }
        // The position handed to the listener is the one captured when this holder was bound.
        holder.binding.root.setOnClickListener {
            listener?.onModeClick(holder.binding.root, position)
        }
    }

    override fun getItemCount(): Int = items.size

    fun setItems(list: List<Int>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnModeClickListener(l: CameraModeAdapter.OnModeClickListener) {
        this.listener = l
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }
}
