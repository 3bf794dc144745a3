/*
 * Lists Translate records as rows of source and target text. A tap opens the record through
 * Translate.startFromHistory, but only when its id is above 0. setItems replaces the whole list
 * and redraws every row. The click listener is set on each bind, so it captures the record
 * currently shown in that row.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRecentBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.db.Translate

class TranslateHistoryAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemRecentBinding>>() {
    private val items = ArrayList<Translate>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemRecentBinding> {
        return BaseViewHolderWithBinding(
            ItemRecentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemRecentBinding>,
        position: Int
    ) {
        // The record is captured here and used by the listener below; a later bind replaces both.
        val item = items[position]
        val vb = holder.binding
        vb.sourceText.text = item.srcText
        vb.targetText.text = item.dstText
        // Setting the listener again on each bind swaps the previous one, so a recycled row never
        // opens the record it showed before.
        holder.itemView.setOnClickListener {
            // only stored history entries can be reopened
            if (item.id > 0)
                com.cysalio.translate.master.ui.Translate.startFromHistory(it.context, item)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(value: List<Translate>) {
        items.clear()
        items.addAll(value)
        notifyDataSetChanged()
    }
}
