/*
 * Shows saved translation records as a paged list read from the app database by offset, with more
 * records appended on each pull-to-refresh. The activity holds the paging offset and wires the
 * toolbar buttons that toggle edit mode and that delete or export the selected records. The inner
 * adapter binds each Translate row and handles the per-row speak, copy, delete, favorite and tap
 * actions. The activity buttons and the row tap listener both read and change the adapter's
 * selectedItems and edit-mode flag. An optional PhraseGroup passed at launch supplies the group id
 * used when a row is marked favorite.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.ActivityRecordBinding
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.ExportHelper
import com.lalala.translate.tools.ItemTextBinding
import com.lalala.translate.tools.SelectableAdapter
import com.lalala.translate.tools.fragmentOf
import com.lalala.translate.tools.isSameDayAs
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.canSpeak
import com.tools.app.common.copyToClipboard
import com.tools.app.common.languageName
import com.tools.app.common.phraseGroupExtra
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import java.text.SimpleDateFormat
import java.util.Locale

class RecordActivity : BaseActivity() {
    companion object Launcher {
        /**
         * The group is put in the intent only when it is non-null, so without it mFavoriteGroup
         * later reads null and favorites are saved with a null group id.
         */
        fun start(context: Context, phraseGroup: PhraseGroup? = null) {
            val intent = Intent(context, RecordActivity::class.java)
            if (phraseGroup != null) {
                intent.putExtra(phraseGroupExtra(), phraseGroup)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Count of rows shown before the current load, passed to loadAfter as the offset. It is
     * assigned only in the refresh listener, so the first load runs with 0 and replaces the list.
     */
    private var lastItemCount = 0

    private val binding by lazy {
        ActivityRecordBinding.inflate(layoutInflater)
    }
    private var adapter: TextAdapter = TextAdapter()

    /**
     * Read lazily on first use; the as? cast gives null when the extra is absent or is not a
     * PhraseGroup.
     */
    private val mFavoriteGroup by lazy {
        intent.getSerializableExtra(phraseGroupExtra()) as? PhraseGroup
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        addStatusBarHeightPaddingTop(binding.root)
        // Selection is cleared before the mode flips, so items picked in one edit session do not
        // carry into the next; the button label and delete bar then follow the new mode.
        binding.editButton.setOnClickListener {
            adapter.clearSelection()
            adapter.setEditMode(!adapter.isEditMode())
            binding.editButton.text = getString(if (adapter.isEditMode()) R.string.cancel else R.string.edit)
            binding.deleteGroup.visibility = if (adapter.isEditMode()) View.VISIBLE else View.GONE
        }

        // The clear view is looked up by id and may not exist, in which case no listener is set;
        // otherwise it empties the selection and toggles edit mode like the edit button.
        findViewById<View>(R.id.clear)?.setOnClickListener {
            adapter.selectedItems.clear()
            adapter.setEditMode(!adapter.isEditMode())
            binding.editButton.text = getString(if (adapter.isEditMode()) R.string.cancel else R.string.edit)
            binding.deleteGroup.visibility = if (adapter.isEditMode()) View.VISIBLE else View.GONE
        }

        // selected is the adapter's selectedItems itself, not a copy; rows are deleted from the
        // database by id and from the adapter list before clearSelection is called, all only after
        // the user confirms.
        binding.deleteButton.setOnClickListener {
            val selected = adapter.selectedItems
            if (selected.isEmpty()) return@setOnClickListener
            val message = getString(R.string.delete_select_confirm_tip)
            ConfirmDialog(this).withMessage(message).setPositiveButton(getString(R.string.ok)) {
                val dao = AppDatabase.getInstance().translateDao()
                dao.deleteByIds(selected.map { it.id }.toList())
                adapter.items.removeAll(selected)
                adapter.clearSelection()
                adapter.notifyDataSetChanged()
            }.show()
        }

        // Each selected record is marked favorite with no group id, saved, and then handed to
        // ExportHelper as a list; the selection and edit mode are left unchanged.
        binding.exportButton.setOnClickListener {
            val selected = adapter.selectedItems
            if (selected.isEmpty()) return@setOnClickListener
            selected.forEach { it.updateFavorite(true) }
            val dao = AppDatabase.getInstance().translateDao()
            dao.update(*selected.toTypedArray())
            ExportHelper.export(this, selected.toList())
        }

        // Loads the next page: with 20 rows shown the offset becomes 20, loadAfter(20) runs, and
        // its results are appended.
        binding.refreshLayout.setOnRefreshListener {
            lastItemCount = adapter.itemCount
            loadRecords()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.toolbar.setTitle(R.string.text_record)
        binding.recyclerView.adapter = adapter

        loadRecords()
    }

    // Loads the records after the ones already shown; an offset of 0 replaces the list.
    private fun loadRecords() {
        val records = AppDatabase.getInstance().translateDao().loadAfter(lastItemCount)
        // The refresh indicator is stopped on every load, including the first one from initViews.
        binding.refreshLayout.finishRefreshing()
        if (lastItemCount == 0) {
            adapter.setItems(records)
        } else {
            adapter.addItems(records)
        }
        // Decided on the adapter's total after the merge, so an empty appended page still leaves
        // earlier rows visible.
        binding.empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    inner class TextAdapter : SelectableAdapter<ItemTextBinding, Translate>() {
        /**
         * One formatter per adapter, giving the year.month.day text used in the date header.
         */
        private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemTextBinding> {
            val holder = BaseViewHolderWithBinding(
                ItemTextBinding.inflate(layoutInflater, parent, false)
            )

            // Listeners are set once per holder and look up the item by bindingAdapterPosition at
            // click time, so a recycled holder acts on its current row. The position is -1 when
            // the holder no longer maps to an item, so those clicks are ignored. For a Lottie
            // view, speak gets two callbacks: the first loads the speak animation assets and calls
            // jyfyw, the second calls jyfyk and restores the speak_active image.
            holder.binding.toSpeak.setOnClickListener {
                FunReportSdk.getInstance().reportEvent("text_dia_play")
                val position = holder.bindingAdapterPosition
                if (position >= 0) {
                    if (it is LottieAnimationView) {
                        getItem(position).speak({
                            it.setImageAssetsFolder("speak/images")
                            it.setAnimation("speak/data.json")
                            it.jyfyw()
                        }, {
                            it.jyfyk()
                            it.setImageResource(R.drawable.speak_active)
                        })
                    } else {
                        getItem(position).speak()
                    }
                }
            }

            holder.binding.copySource.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position >= 0) {
                    getItem(position).sourceText.copyToClipboard()
                }
            }
            holder.binding.copyTarget.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position >= 0) {
                    getItem(position).targetText.copyToClipboard()
                }
            }
            // The selection entry is removed as well, so a deleted row cannot later reach the bulk
            // delete or export.
            holder.binding.delete.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position >= 0) {
                    // The row is deleted in the database and removed from the adapter list, and
                    // the list is redrawn so the date headers stay correct.
                    val item = getItem(position)
                    AppDatabase.getInstance().translateDao().delete(item)
                    items.remove(item)
                    selectedItems.remove(item)
                    notifyDataSetChanged()
                }
            }
            // Flips the favorite flag, passing the launch group's id when one exists, saves the
            // row and updates this holder's label and icon directly without a rebind.
            // ExportHelper.showFavorite then gets the value returned by updateFavorite, but only
            // when the view's context resolves to a fragment.
            holder.binding.favorite.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position >= 0) {
                    val item = getItem(position)
                    val isFavorite = !item.isFavorite()
                    val phraseGroup = mFavoriteGroup
                    item.updateFavorite(isFavorite, phraseGroup?.id).also {
                        AppDatabase.getInstance().translateDao().update(item)
                        holder.binding.favorite.setText(if (item.isFavorite()) R.string.favorite_yes else R.string.favorite)
                        holder.binding.favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                            if (item.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no, 0, 0)
                        holder.binding.root.context.fragmentOf()?.let { fragment ->
                            ExportHelper.showFavorite(fragment, item, it)
                        }
                    }
                }
            }

            // In edit mode a tap toggles the row's membership in selectedItems and swaps only this
            // holder's check icon; outside edit mode it opens the record in TranslateActivity.
            holder.binding.root.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position >= 0) {
                    val item = getItem(position)
                    if (isEditMode()) {
                        if (selectedItems.contains(item)) {
                            selectedItems.remove(item)
                            holder.binding.check.setImageResource(R.drawable.check_no)
                        } else {
                            selectedItems.add(item)
                            holder.binding.check.setImageResource(R.drawable.check_yes)
                        }
                    } else {
                        TranslateActivity.launch(this@RecordActivity, item)
                    }
                }
            }

            return holder
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemTextBinding>,
            position: Int
        ) {
            val item = items[position]
            // The date shows on the first row and on any row whose day differs from the previous
            // row's. For example, two records from the same day show the date on the first row
            // only, which relies on records of one day being adjacent in the list.
            holder.binding.time.text = dateFormat.format(item.timestamp)
            if (position > 0) {
                val lastItem = items[position - 1]
                holder.binding.time.visibility = if (item.timestamp.isSameDayAs(lastItem.timestamp).not()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                holder.binding.time.visibility = View.VISIBLE
            }

            holder.binding.targetView.text = item.targetText
            holder.binding.sourceView.text = item.sourceText

            // The speak button is hidden for records where canSpeak is false.
            holder.binding.toSpeak.visibility = if (item.canSpeak()) View.VISIBLE else View.GONE

            holder.binding.sourceLangView.text = item.sourceLang.languageName()
            holder.binding.targetLangView.text = item.targetLang.languageName()

            holder.binding.favorite.setText(if (item.isFavorite()) R.string.favorite_yes else R.string.favorite)
            holder.binding.favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                if (item.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no, 0, 0)

            // The check icon is shown only in edit mode and is drawn from selectedItems, so a
            // rebound row keeps its selected state.
            if (isEditMode()) {
                holder.binding.check.visibility = View.VISIBLE
                holder.binding.check.setImageResource(if (selectedItems.contains(item)) R.drawable.check_yes else R.drawable.check_no)
            } else {
                holder.binding.check.visibility = View.GONE
            }
        }
    }

}
