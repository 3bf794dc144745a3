/*
 * Shows the saved translation history as a paged list where each entry can be copied, spoken,
 * deleted or favorited, and several entries can be selected for batch delete or favorite. Record
 * owns the paging offset and the toolbar buttons, while TextAdapter holds the loaded items and the
 * selection it inherits from SelectableAdapter. Every change follows the same order: write to the
 * translate DAO first, then update the adapter's items and views. Launcher.start can pass a
 * PhraseGroup, which the per-row favorite toggle uses as its target group.
 */
package com.cysalio.translate.master.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.copyToClipboard
import com.tools.app.common.getFragmentActivity
import com.tools.app.common.extraKey
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.isSpeakableTranslation
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.ui.adapter.SelectableAdapter
import com.tools.app.utils.DateUtils
import app.ui.binding.ItemRecordText2Binding
import app.ui.binding.RecordBinding
import decoration.FavoriteTipView
import phonelogin.dialog.MessageDialog
import java.text.SimpleDateFormat
import java.util.Locale

class Record : BaseActivity() {
    private val binding: RecordBinding by lazy { RecordBinding.inflate(layoutInflater) }
    /**
     * The adapter's item count is also the paging cursor: how many rows are loaded decides where
     * the next page query starts.
     */
    private var adapter = TextAdapter()
    /**
     * This is the row index passed to listPage. A value of 0 means the first page, which replaces
     * the list instead of appending to it.
     */
    private var offset = 0
    /**
     * This is null unless Launcher.start was given a group. Only the per-row favorite toggle reads
     * it, through its id.
     */
    private val mFavoriteGroup: PhraseGroup? by lazy {
        intent.getSerializableExtra(extraKey) as? PhraseGroup
    }

    override fun isTransparentStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        init()
    }

    private fun init() {
        addStatusBarHeightPaddingTop(binding.root)
        // Turns select mode on or off. The selection is cleared first so each new select session
        // starts empty. While selecting, the label reads cancel and the delete bar is visible.
        binding.editText.setOnClickListener {
            adapter.clearSelection()
            adapter.setSelectMode(!adapter.isSelectMode())
            binding.editText.text =
                getString(if (adapter.isSelectMode()) R.string.cancel else R.string.edit)
            binding.deleteGroup.visibility =
                if (adapter.isSelectMode()) View.VISIBLE else View.GONE
        }
        // The layout may not contain this view, so the lookup is null-checked. It toggles the mode
        // the same way as editText, but empties selectedItems directly.
        findViewById<View>(R.id.clear)?.setOnClickListener {
            adapter.selectedItems.clear()
            adapter.setSelectMode(!adapter.isSelectMode())
            binding.editText.text =
                getString(if (adapter.isSelectMode()) R.string.cancel else R.string.edit)
            binding.deleteGroup.visibility =
                if (adapter.isSelectMode()) View.VISIBLE else View.GONE
        }
        binding.deleteSelectButton.setOnClickListener {
            val selectedItems = adapter.selectedItems
            // With nothing selected, no confirmation dialog is shown.
            if (selectedItems.isEmpty()) {
                return@setOnClickListener
            }
            MessageDialog(this)
                .setContent(getString(R.string.delete_select_confirm_tip))
                .setRightButton(getString(R.string.ok)) {
                    val ids = selectedItems.map { it.id }.toList()
                    AppDatabase.getDatabase().translateDao().deleteByIds(ids)
                    // removeAll reads the selection, so it runs before clearSelection resets it.
                    // The full rebind then updates the check icons and the date headers.
                    adapter.items.removeAll(selectedItems)
                    adapter.clearSelection()
                    adapter.notifyDataSetChanged()
                }.show()
        }
        binding.addFavoriteButton.setOnClickListener {
            val selectedItems = adapter.selectedItems
            if (selectedItems.isEmpty()) return@setOnClickListener
            // The batch path marks items as favorite without a group id, unlike the row toggle. It
            // then saves all of them in one update call.
            selectedItems.forEach { it.updateFavoriteGroups(true) }
            AppDatabase.getDatabase().translateDao().update(*selectedItems.toTypedArray())
            FavoriteTipView.showBatchTip(this, selectedItems.toList())
        }
        // Load the next page starting after the items already shown
        binding.refreshLayout.setOnLoadMoreListener {
            // For example, with 20 rows loaded, offset becomes 20 and the new page is appended
            // after them.
            offset = adapter.itemCount
            loadTranslates()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.topBar.setTitle(R.string.text_record)
        binding.recyclerView.adapter = adapter
        // The first load always runs with offset 0.
        loadTranslates()
    }

    /**
     * The query runs synchronously. The load-more indicator is finished whether or not the page is
     * empty. The empty view is shown only when the adapter holds no rows at all, not when just the
     * last page came back empty.
     */
    private fun loadTranslates() {
        val translates = AppDatabase.getDatabase().translateDao().listPage(offset)
        binding.refreshLayout.finishLoadMore()
        if (offset == 0) {
            adapter.replaceItems(translates)
        } else {
            adapter.addItems(translates)
        }
        binding.emptyView.visibility =
            if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    companion object Launcher {
        fun start(context: Context, phraseGroup: PhraseGroup? = null) {
            val intent = Intent(context, Record::class.java)
            // The extra is written only for a non-null group, so mFavoriteGroup reads null
            // otherwise.
            phraseGroup?.let {
                intent.putExtra(extraKey, it)
            }
            context.startActivity(intent)
        }
    }

    inner class TextAdapter : SelectableAdapter<ItemRecordText2Binding, Translate>() {
        /**
         * Dates are formatted to day precision, which matches the same-day check that groups rows
         * under one header.
         */
        private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemRecordText2Binding>, position: Int
        ) {
            val translate = items[position]
            val binding = holder.binding
            binding.timeText.text = dateFormat.format(translate.timestamp)
            // A row shows the date header only when its day differs from the row above it. For
            // example, rows saved at 10:00 and 09:00 on the same day show one header, on the first
            // row only.
            if (position > 0) {
                val previous = items[position - 1]
                binding.timeText.visibility =
                    if (!DateUtils.isSameDay(translate.timestamp, previous.timestamp)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            } else {
                // The first row always starts a date group.
                binding.timeText.visibility = View.VISIBLE
            }
            binding.fromText.text = translate.srcText
            binding.toText.text = translate.dstText
            binding.toSpeakAnimation.visibility =
                if (translate.isSpeakableTranslation()) View.VISIBLE else View.GONE
            binding.fromLangText.text = getLangDisplayName(translate.srcLang)
            binding.toLangText.text = getLangDisplayName(translate.dstLang)
            binding.favoriteText.setText(
                if (translate.isFavorite()) R.string.favorite_yes else R.string.favorite
            )
            binding.favoriteText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                if (translate.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no,
                0,
                0
            )
            if (isSelectMode()) {
                binding.checkIcon.visibility = View.VISIBLE
                if (selectedItems.contains(translate)) {
                    binding.checkIcon.setImageResource(R.drawable.check_yes)
                } else {
                    binding.checkIcon.setImageResource(R.drawable.check_no)
                }
            } else {
                binding.checkIcon.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): BaseViewHolderWithBinding<ItemRecordText2Binding> {
            val holder = BaseViewHolderWithBinding<ItemRecordText2Binding>(
                ItemRecordText2Binding.inflate(layoutInflater, parent, false)
            )
            // Listeners are attached once per holder, so each click looks up the current position.
            // A negative position means the holder is no longer bound to a row, and the click is
            // ignored.
            holder.binding.toSpeakAnimation.setOnClickListener {
                FunReportSdk.getInstance().onEvent("text_dia_play")
                val position = holder.bindingAdapterPosition
                if (position < 0) return@setOnClickListener
                val translate = getItem(position)
                // A Lottie view plays the speaking animation when speech starts. When speech ends
                // it stops the animation and goes back to a static icon. Any other view just
                // triggers speech.
                if (it is LottieAnimationView) {
                    translate.speak({
                        it.setImageAssetsFolder("speak/images")
                        it.setAnimation("speak/data.json")
                        it.playAnimation()
                    }, {
                        it.cancelAnimation()
                        it.setImageResource(R.drawable.speak_active)
                    })
                } else {
                    translate.speak()
                }
            }
            holder.binding.copyDstText.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position < 0) return@setOnClickListener
                copyToClipboard(getItem(position).dstText)
            }
            holder.binding.copySrcText.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position < 0) return@setOnClickListener
                copyToClipboard(getItem(position).srcText)
            }
            holder.binding.deleteText.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position < 0) return@setOnClickListener
                // The database row and the list entry at the same index are removed together. A
                // full rebind follows because the date header of the next row depends on the row
                // that was removed.
                AppDatabase.getDatabase().translateDao().delete(getItem(position))
                items.removeAt(position)
                notifyDataSetChanged()
            }
            holder.binding.favoriteText.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position < 0) return@setOnClickListener
                val translate = getItem(position)
                // Toggles the current state. The group id is passed only when the screen was
                // opened for a group, and the groups that are returned are passed on to the tip.
                // Only this holder's views are refreshed, so the rest of the list keeps its
                // layout.
                val favorite = !translate.isFavorite()
                val groups = translate.updateFavoriteGroups(favorite, mFavoriteGroup?.id)
                AppDatabase.getDatabase().translateDao().update(translate)
                holder.binding.favoriteText.setText(
                    if (translate.isFavorite()) R.string.favorite_yes else R.string.favorite
                )
                holder.binding.favoriteText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    if (translate.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no,
                    0,
                    0
                )
                holder.binding.root.context.getFragmentActivity()?.let {
                    FavoriteTipView.showTip(it, translate, groups)
                }
            }
            holder.binding.root.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position < 0) return@setOnClickListener
                val translate = getItem(position)
                // In select mode a tap adds or removes the row from the selection and flips its
                // check icon in place. Otherwise it opens the translate screen for this entry.
                // That screen is named in full because Translate here refers to the database
                // entity.
                if (isSelectMode()) {
                    if (selectedItems.contains(translate)) {
                        selectedItems.remove(translate)
                        holder.binding.checkIcon.setImageResource(R.drawable.check_no)
                    } else {
                        selectedItems.add(translate)
                        holder.binding.checkIcon.setImageResource(R.drawable.check_yes)
                    }
                } else {
                    com.cysalio.translate.master.ui.Translate.startFromHistory(this@Record, translate)
                }
            }
            return holder
        }
    }
}
