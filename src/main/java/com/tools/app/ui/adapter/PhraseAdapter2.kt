/*
 * Shows PhraseGroup records as rows with a category name and an icon, and passes taps to an
 * optional callback. setGroups replaces the list and rebinds all rows. The click listener is set
 * once per holder and resolves the group only when tapped. Groups without an icon get a bundled
 * drawable, chosen by the global skinStyle at bind time.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPhraseGroupBinding
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.levelV7
import com.tools.app.common.skinStyle
import com.tools.app.common.loadImage
import com.tools.app.db.PhraseGroup

class PhraseAdapter2(private val itemClick: ((PhraseGroup) -> Unit)? = null) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPhraseGroupBinding>>() {
    private val groups = ArrayList<PhraseGroup>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemPhraseGroupBinding> {
        val vh = BaseViewHolderWithBinding(ItemPhraseGroupBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ))

        // A tap while the holder has no adapter position (-1, for example during a pending change)
        // is ignored rather than indexing groups with -1.
        vh.itemView.setOnClickListener {
            val index = vh.bindingAdapterPosition
            if (index >= 0) {
                itemClick?.invoke(groups[index])
            }
        }

        return vh
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemPhraseGroupBinding>,
        position: Int
    ) {
        val group = groups[position]
        val vb = holder.binding
        vb.name.text = group.category
        // Any non-empty icon is loaded through loadImage, and only null or empty icons reach the
        // drawable fallback.
        if (!group.icon.isNullOrEmpty()) {
            vb.icon.loadImage(group.icon)
        } else {
            // skinStyle is read at each bind, so a change only shows on rows bound after it.
            if (skinStyle == levelV7) {
                vb.icon.setImageResource(R.drawable.ic_phrase_favorites)
            } else {
                vb.icon.setImageResource(R.drawable.favorite_cell)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setGroups(newGroups: List<PhraseGroup>) {
        groups.clear()
        groups.addAll(newGroups)
        notifyDataSetChanged()
    }
}
