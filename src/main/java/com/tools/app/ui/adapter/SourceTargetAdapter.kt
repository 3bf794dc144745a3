/*
 * Shows a single header row holding a source string and a target string. setSourceAndTarget stores
 * both and redraws the row. Because the count is fixed at 1, the row exists before any call and
 * then shows two empty strings.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRealtimeHeaderBinding
import com.tools.app.base.BaseViewHolderWithBinding

class SourceTargetAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemRealtimeHeaderBinding>>() {
    private var source: String = ""
    private var target: String = ""

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemRealtimeHeaderBinding>,
        position: Int
    ) {
        // Both texts come from the stored fields rather than from position, since there is only
        // one row.
        holder.binding.sourceText.text = source
        holder.binding.targetText.text = target
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemRealtimeHeaderBinding> {
        return BaseViewHolderWithBinding(
            ItemRealtimeHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSourceAndTarget(source: String, target: String) {
        this.source = source
        this.target = target
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A constant one-row count; setSourceAndTarget changes only what that row shows.
        return 1
    }
}
