/*
 * Lists phrase pairs with their source and target text and a speak button driven by Lottie
 * animation callbacks. Instead of diffing, the adapter owns a plain ArrayList, so setItems
 * replaces all contents and rebinds every row.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPhraseBinding
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.speak
import com.tools.app.db.Translate

class PhraseAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPhraseBinding>>() {
    private val items = ArrayList<Translate>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemPhraseBinding> {
        val holder = BaseViewHolderWithBinding(ItemPhraseBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.binding.toSpeak.setOnClickListener {
            FunReportSdk.getInstance().onEvent("text_dia_play")
            val position = holder.bindingAdapterPosition
            // Taps are ignored while the holder has no position (-1). The first speak callback
            // loads and plays the speak animation; the second cancels it and restores the
            // speak_active drawable.
            if (position >= 0) {
                items[position].speak({
                    holder.binding.toSpeak.imageAssetsFolder = "speak/images"
                    holder.binding.toSpeak.setAnimation("speak/data.json")
                    holder.binding.toSpeak.playAnimation()
                }, {
                    holder.binding.toSpeak.cancelAnimation()
                    holder.binding.toSpeak.setImageResource(R.drawable.speak_active)
                })
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemPhraseBinding>, position: Int) {
        val item = items[position]
        holder.binding.source.text = item.srcText
        holder.binding.target.text = item.dstText
    }

    override fun getItemCount() = items.size

    /**
     * The elements are copied into items, so later changes to the caller's list do not reach the
     * adapter until setItems is called again.
     */
    fun setItems(list: List<Translate>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
