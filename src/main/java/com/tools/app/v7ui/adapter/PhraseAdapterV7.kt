/*
 * Lists phrase groups by category name with an icon, and hands the tapped group to the optional
 * itemClick callback. updateItems replaces the list and redraws every row. A group's icon comes
 * from a bundled drawable chosen by row position, from a favorites drawable when the group has no
 * icon, or from an image loaded from the group's icon value.
 */
package com.tools.app.v7ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPhraseGroupV7Binding
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage
import com.tools.app.db.PhraseGroup

class PhraseAdapterV7(private val itemClick: ((PhraseGroup) -> Unit)? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPhraseGroupV7Binding>>() {
    private val items: ArrayList<PhraseGroup> = ArrayList()

    private val icons = arrayOf(
        R.drawable.ic_phrase_0,
        R.drawable.ic_phrase_1,
        R.drawable.ic_phrase_2,
        R.drawable.ic_phrase_3,
        R.drawable.ic_phrase_4,
        R.drawable.ic_phrase_5,
        R.drawable.ic_phrase_6
    )

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemPhraseGroupV7Binding> {
        return BaseViewHolderWithBinding(
            ItemPhraseGroupV7Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).also { holder ->
            holder.itemView.setOnClickListener {
                // The handler is attached once per holder and reads the position at tap time. A
                // negative value means the holder has no adapter position, so the tap is ignored
                // rather than indexing items with it.
                if (holder.bindingAdapterPosition >= 0) {
                    itemClick?.invoke(items[holder.bindingAdapterPosition])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemPhraseGroupV7Binding>,
        position: Int
    ) {
        val phraseGroup = items[position]
        phraseGroup.run {
            holder.binding.name.text = phraseGroup.category
            phraseGroup.icon.let {
                (if (it.isNullOrEmpty() != true) {
                    if (position > 6) {
                        null
                    } else {
                        icons[position]
                    }
                } else {
                    R.drawable.ic_phrase_favorites
                })?.let { iconRes ->
                    holder.binding.icon.setImageResource(iconRes)
                } ?: run {
                    holder.binding.icon.loadImage(phraseGroup.icon)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(groupList: List<PhraseGroup>) {
        items.run {
            clear()
            addAll(groupList)
        }
        notifyDataSetChanged()
    }
}
