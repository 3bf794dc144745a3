/*
 * Lists phrase pairs from Translate7 records, with phonetic as the source line and note as the
 * target line, and speaks the note when a row's speak button is tapped. setItems replaces the
 * whole list and redraws every row. The click listener is attached once per holder and looks up
 * the item through bindingAdapterPosition at tap time, so it stays correct after the holder is
 * rebound.
 */
package com.tools.app.v7ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.speak
import com.tools.app.db.Translate7
import app.ui.binding.ItemPhraseV7Binding

class Phrase7Adapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPhraseV7Binding>>() {
    private val items = mutableListOf<Translate7>()

    fun setItems(list: List<Translate7>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemPhraseV7Binding> {
        val binding = ItemPhraseV7Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding).apply {
            binding.toSpeak.setOnClickListener {
                FunReportSdk.getInstance().onEvent("text_dia_play")
                val position = bindingAdapterPosition
                // A negative position means the holder is no longer bound to an item, so the tap
                // is dropped after the event has been reported.
                if (position >= 0) {
                    val item = items[position]
                    // The start lambda switches the button to the speaking animation, and the stop
                    // lambda cancels it and restores the static play icon.
                    item.speak(item.note, {
                        binding.toSpeak.setAnimation("speak_v7.json")
                        binding.toSpeak.playAnimation()
                    }, {
                        binding.toSpeak.cancelAnimation()
                        binding.toSpeak.setImageResource(R.drawable.img_text_play_v7)
                    })
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemPhraseV7Binding>,
        position: Int
    ) {
        val item = items[position]
        holder.binding.source.text = item.phonetic
        holder.binding.target.text = item.note
    }

    override fun getItemCount() = items.size
}
