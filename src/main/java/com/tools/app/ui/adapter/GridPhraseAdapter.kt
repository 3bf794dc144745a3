/*
 * Shows PhraseGroup records as cells that hold a category name and an icon, and passes taps to an
 * optional callback. setGroups replaces the whole backing list and rebinds every cell.
 * onBindViewHolder reads that list by position. The click listener is attached once per holder in
 * onCreateViewHolder, so it looks up the group only when tapped and always gets whatever group the
 * holder is bound to at that moment.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPhraseGroup4Binding
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage
import com.tools.app.db.PhraseGroup

class GridPhraseAdapter(private val itemClick: ((PhraseGroup) -> Unit)? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPhraseGroup4Binding>>() {
    private val groups: ArrayList<PhraseGroup> = ArrayList()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemPhraseGroup4Binding> {
        val vh = BaseViewHolderWithBinding(
            ItemPhraseGroup4Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) while the holder has no settled
        // adapter position, for example during a pending data change. The check drops such taps
        // instead of indexing groups with -1.
        vh.itemView.setOnClickListener callback@{
            val index = vh.bindingAdapterPosition
            if (index >= 0)
                itemClick?.invoke(groups[index])
        }

        return vh
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemPhraseGroup4Binding>,
        position: Int
    ) {
        val group = groups[position]
        val vb = holder.binding
        vb.name.text = group.category
        // A null or empty icon falls back to the bundled favorite_cell drawable, so every cell
        // gets some image.
        if (group.icon.isNullOrEmpty()) {
            vb.icon.setImageResource(R.drawable.favorite_cell)
        } else {
            vb.icon.loadImage(group.icon)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setGroups(groups: List<PhraseGroup>) {
        this.groups.clear()
        this.groups.addAll(groups)
        notifyDataSetChanged()
    }
}
