/*
 * Lists saved translations, each row showing source and target text, both language names, a speak
 * button and copy, delete and favorite actions. ListAdapter holds the current list and diffs new
 * lists through TranslateDiffCallback. Click listeners are attached once per holder in
 * onCreateViewHolder and look up the row's item at tap time. Delete and favorite write directly
 * through translateDao. A FAVORITE payload lets a row redraw only its favorite control.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ItemText2Binding
import com.airbnb.lottie.LottieAnimationView
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.copyToClipboard
import com.tools.app.common.getFragmentActivity
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.isSpeakableTranslation
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import decoration.FavoriteTipView

class HomeTextAdapter2(
    private val onItemTap: ((Translate) -> Unit)? = null
) : ListAdapter<Translate, BaseViewHolderWithBinding<ItemText2Binding>>(TranslateDiffCallback()) {

    /**
     * Forwarded, possibly null, to updateFavoriteGroups and FavoriteTipView.showTip on each
     * favorite toggle. setSelectedId only stores it and rebinds no rows.
     */
    private var selectedId: Int? = null

    fun setSelectedId(id: Int?) {
        this.selectedId = id
    }

    override fun onCreateViewHolder(p: ViewGroup, vt: Int): BaseViewHolderWithBinding<ItemText2Binding> {
        val holder = BaseViewHolderWithBinding(ItemText2Binding.inflate(LayoutInflater.from(p.context), p, false))
        holder.binding.toSpeakAnimation.setOnClickListener {
            FunReportSdk.getInstance().onEvent("text_dia_play")
            // bindingAdapterPosition is -1 while the holder has no adapter position, so each
            // listener ignores the tap rather than calling getItem(-1).
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) {
                val v = it
                // For a LottieAnimationView, the first speak callback loads the speak animation
                // from assets and plays it. The second cancels it and shows the static
                // speak_active drawable. Any other view gets speak with no visual feedback.
                if (v is LottieAnimationView) {
                    getItem(pos).speak({
                        v.imageAssetsFolder = "speak/images"
                        v.setAnimation("speak/data.json")
                        v.playAnimation()
                    }, {
                        v.cancelAnimation()
                        v.setImageResource(R.drawable.speak_active)
                    })
                } else {
                    getItem(pos).speak()
                }
            }
        }
        holder.binding.copyDstText.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) copyToClipboard(getItem(pos).dstText)
        }
        holder.binding.copySrcText.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) copyToClipboard(getItem(pos).srcText)
        }
        holder.binding.deleteText.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) {
                val item = getItem(pos)
                // Only the database row is removed here. This adapter's list keeps the item until
                // a new list is submitted.
                AppDatabase.getDatabase().translateDao().delete(item)
            }
        }
        holder.binding.favoriteText.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) {
                val item = getItem(pos)
                // The requested state is the inverse of the current one. The label and icon below
                // read isFavorite() again after the update. The returned oldGroupIds goes to the
                // tip together with selectedId.
                val oldGroupIds = item.updateFavoriteGroups(!item.isFavorite(), selectedId)
                AppDatabase.getDatabase().translateDao().update(item)
                holder.binding.favoriteText.setText(if (item.isFavorite()) R.string.favorite_yes else R.string.favorite)
                holder.binding.favoriteText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (item.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no, 0, 0)
                // The tip appears only when the row's context resolves to a FragmentActivity;
                // otherwise the toggle ends after the database update.
                val activity = holder.binding.root.context.getFragmentActivity()
                if (activity != null) FavoriteTipView.showTip(activity, item, oldGroupIds, selectedId)
            }
        }
        holder.binding.root.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) onItemTap?.invoke(getItem(pos))
        }
        return holder
    }

    override fun onBindViewHolder(h: BaseViewHolderWithBinding<ItemText2Binding>, pos: Int) {
        val t = getItem(pos)
        val b = h.binding
        b.fromText.text = t.srcText
        b.toText.text = t.dstText
        b.toSpeakAnimation.visibility = if (t.isSpeakableTranslation()) View.VISIBLE else View.GONE
        b.fromLangText.text = getLangDisplayName(t.srcLang)
        b.toLangText.text = getLangDisplayName(t.dstLang)
        b.favoriteText.setText(if (t.isFavorite()) R.string.favorite_yes else R.string.favorite)
        b.favoriteText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (t.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no, 0, 0)
    }

    override fun onBindViewHolder(h: BaseViewHolderWithBinding<ItemText2Binding>, pos: Int, payloads: MutableList<Any>) {
        val item = getItem(pos)
        // Only the first payload is checked. If it equals FAVORITE, just the label and icon are
        // redrawn. An empty list or any other payload goes to super, which runs the full
        // two-argument bind.
        if (payloads.firstOrNull() == "FAVORITE") {
            val b = h.binding
            b.favoriteText.setText(if (item.isFavorite()) R.string.favorite_yes else R.string.favorite)
            b.favoriteText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (item.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no, 0, 0)
        } else super.onBindViewHolder(h, pos, payloads)
    }
}
