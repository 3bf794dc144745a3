/*
 * Shows translations as a compact list of source and target text, with a speak icon and an
 * optional row tap callback. ListAdapter holds the list and diffs submitted lists through
 * TranslateDiffCallback. Listeners are set once per holder and read the item at tap time.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ItemText4Binding
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.isSpeakableTranslation
import com.tools.app.common.speak
import com.tools.app.db.Translate

class SimpleTranslateAdapter(private val onItemTap: ((Translate) -> Unit)?) : ListAdapter<Translate, BaseViewHolderWithBinding<ItemText4Binding>>(TranslateDiffCallback()) {

    override fun onCreateViewHolder(p: ViewGroup, vt: Int): BaseViewHolderWithBinding<ItemText4Binding> {
        val holder = BaseViewHolderWithBinding(ItemText4Binding.inflate(LayoutInflater.from(p.context), p, false))
        holder.binding.toSpeakIcon.setOnClickListener {
            FunReportSdk.getInstance().onEvent("text_dia_play")
            // Position -1 means the holder has no adapter position, so the tap is ignored. speak
            // is called here without animation callbacks.
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) getItem(pos).speak()
        }
        holder.binding.root.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) onItemTap?.invoke(getItem(pos))
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemText4Binding>, pos: Int) {
        val item = getItem(pos)
        val b = holder.binding
        b.fromText.text = item.srcText
        b.toText.text = item.dstText
        // A translation that is not speakable gets GONE rather than INVISIBLE, so the icon takes
        // no space in the row.
        b.toSpeakIcon.visibility = if (item.isSpeakableTranslation()) View.VISIBLE else View.GONE
    }
}
