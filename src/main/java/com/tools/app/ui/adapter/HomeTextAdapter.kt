/*
 * Shows a list of Translate records as rows of source and target text, with speech playback, a
 * language-swap callback and a long-press popup menu for copying, deleting, favoriting and opening
 * history. The displayed list changes only through setItems, which diffs the old and new lists by
 * id and by equality. Click listeners are attached once per view holder and look up their item at
 * click time from the holder's adapter position. Deletes and favorite changes are written straight
 * to the database DAO, and the adapter does not edit its own list after them.
 */
package com.tools.app.ui.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HistoryPopMenuBinding
import app.ui.binding.ItemTextBinding
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.ui.Record
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.copyToClipboard
import com.tools.app.common.dpToPx
import com.tools.app.common.getFragmentActivity
import com.tools.app.common.isSpeakableTranslation
import com.tools.app.common.setOnClickListeners
import com.tools.app.common.setOnLongClickListeners
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import decoration.FavoriteTipView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * changeLangTap receives the row's Translate when that row's exchange button is tapped.
 */
class HomeTextAdapter(
    private val changeLangTap: (Translate) -> Unit
) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemTextBinding>>() {
    /**
     * This is the adapter's own copy of the displayed records, and only setItems replaces its
     * contents.
     */
    private val items = mutableListOf<Translate>()

    /**
     * Returns null for any position outside the list, such as RecyclerView.NO_POSITION (-1) from a
     * holder that is no longer bound, so the click handlers then do nothing.
     */
    fun getItem(pos: Int) = items.getOrNull(pos)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemTextBinding>,
        position: Int
    ) {
        val translate = items[position]
        with(holder.binding) {
            from.text = translate.srcText
            to.text = translate.dstText
            // The speaker icon is visible only when isSpeakableTranslation accepts the record.
            toSpeak.isVisible = translate.isSpeakableTranslation()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemTextBinding> {
        val holder = BaseViewHolderWithBinding<ItemTextBinding>(
            ItemTextBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        // Listeners are set here once per holder rather than in onBindViewHolder, so a recycled
        // holder acts on whatever item it currently shows.
        holder.binding.exchange.setOnClickListener {
            FunReportSdk.getInstance().onEvent("text_dia_trans")
            getItem(holder.bindingAdapterPosition)?.let { it1 ->
                changeLangTap(it1)
            }
        }
        setOnClickListeners(
            holder.binding.to,
            holder.binding.toSpeak,
        ) {
            FunReportSdk.getInstance().onEvent("text_dia_play")
            // onStart swaps the static icon for an asset animation, and onCompletion stops it and
            // restores the drawable.
            getItem(holder.bindingAdapterPosition)?.speak(
                onStart = {
                    holder.binding.toSpeak.imageAssetsFolder = "speak/images"
                    holder.binding.toSpeak.setAnimation("speak/data.json")
                    holder.binding.toSpeak.playAnimation()
                },
                onCompletion = {
                    holder.binding.toSpeak.cancelAnimation()
                    holder.binding.toSpeak.setImageResource(R.drawable.speak)
                }
            )
        }
        // Long press shows a popup menu anchored below the source text
        setOnLongClickListeners(
            holder.binding.root,
            holder.binding.to,
        ) {
            FunReportSdk.getInstance().onEvent("text_dia_press")
            // This is declared before the menu listeners but assigned only when the PopupWindow is
            // built below. The listeners read it only on click, by which time it holds the shown
            // popup.
            var popupWindow: PopupWindow? = null
            val popMenuBinding = HistoryPopMenuBinding.inflate(LayoutInflater.from(it.context))
            popMenuBinding.copySrc.setOnClickListener {
                popupWindow?.dismiss()
                getItem(holder.bindingAdapterPosition)?.srcText?.let { t -> copyToClipboard(t) }
            }
            popMenuBinding.copyDst.setOnClickListener {
                popupWindow?.dismiss()
                getItem(holder.bindingAdapterPosition)?.dstText?.let { t -> copyToClipboard(t) }
            }
            popMenuBinding.delete.setOnClickListener {
                popupWindow?.dismiss()
                getItem(holder.bindingAdapterPosition)?.apply {
                    val appDatabase = AppDatabase.getDatabase()
                    // Only the stored row is removed here; this adapter's list changes when new
                    // data arrives through setItems.
                    appDatabase.translateDao().delete(this)
                }
            }
            getItem(holder.bindingAdapterPosition)?.also { translate ->
                val text = popMenuBinding.favorite
                // The label and icon reflect the favorite state at the moment the menu is opened.
                text.setText(if (translate.isFavorite()) R.string.favorite_yes else R.string.favorite)
                text.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    if (translate.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no,
                    0,
                    0
                )
                text.setOnClickListener { _ ->
                    getItem(holder.bindingAdapterPosition)?.let { current ->
                        val favoriteGroups = current.updateFavoriteGroups(!current.isFavorite())
                        val appDatabase = AppDatabase.getDatabase()
                        appDatabase.translateDao().update(current)
                        it.context.getFragmentActivity()?.apply {
                            FavoriteTipView.showTip(this, current, favoriteGroups)
                        }
                    }
                    popupWindow?.dismiss()
                }
            }
            popMenuBinding.history.setOnClickListener {
                popupWindow?.dismiss()
                Record.start(it.context)
            }
            // The bubble has 10dp rounded corners, a white fill and 3dp elevation.
            val shape = ShapeAppearanceModel.builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(10F.dpToPx())
                .build()
            val bubbleDrawable = MaterialShapeDrawable(shape).apply {
                setTint(Color.WHITE)
                setPaintStyle(Paint.Style.FILL)
                setStrokeWidth(2f)
                initializeElevationOverlay(it.context)
                setElevation(3F.dpToPx())
            }
            popMenuBinding.root.background = bubbleDrawable
            // The wrapper pads 5dp horizontally and 10dp vertically around the bubble. Clipping is
            // turned off so that drawing outside the bubble's bounds is not cut off.
            val frameLayout = FrameLayout(it.context).apply {
                clipChildren = false
                clipToPadding = false
                setPadding(
                    5.dpToPx(),
                    10.dpToPx(),
                    5.dpToPx(),
                    10.dpToPx()
                )
                addView(popMenuBinding.root)
            }
            // The popup wraps its content and is focusable, and it is anchored directly below the
            // source text with no offset.
            PopupWindow(frameLayout, WRAP_CONTENT, WRAP_CONTENT, true)
                .apply {
                    popupWindow = this
                }
                .showAsDropDown(
                    holder.binding.from, 0, 0
                )
            // Returned as the long-press result, which marks the event as handled.
            true
        }
        return holder
    }

    fun setItems(data: List<Translate>) {
        // The diff compares the current list with data before the list is replaced, and then items
        // takes on data's contents. For example, old ids [1,2,3] and new ids [2,3,4] yield a
        // removal at position 0 and an insertion at position 2.
        val diff = DiffUtil.calculateDiff(TranslateDiffCallback(items, data))
        diff.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(data)
    }

    class TranslateDiffCallback(
        private val oldList: List<Translate>,
        private val newList: List<Translate>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        /**
         * Rows match by id, and a matched row counts as changed whenever Translate's == says the
         * two records differ, which triggers a rebind.
         */
        override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean = oldList[oldPos].id == newList[newPos].id
        override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean = oldList[oldPos] == newList[newPos]
    }
}
