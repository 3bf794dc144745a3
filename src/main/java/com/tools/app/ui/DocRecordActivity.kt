/*
 * Shows the stored document translation records as a list grouped under date headers. The list
 * stays in sync with the database through a flow collected in the lifecycle scope. Each emitted
 * list is rebuilt by DocRecordAdapter into flat items, where a header is an item without a
 * translation. The edit button toggles edit mode, which shows check marks; taps in edit mode then
 * add items to or remove them from the adapter's selected set. The delete buttons act on that set
 * after a confirm dialog, calling the DAO and also removing items from the adapter themselves.
 */
package com.tools.app.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lalala.translate.tools.ActivityDocRecordBinding
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.DebugLog
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.EventIds
import com.lalala.translate.tools.EventTracker
import com.lalala.translate.tools.ItemHeaderBinding
import com.lalala.translate.tools.ItemRecordBinding
import com.lalala.translate.tools.RecordBase
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.FileUtils
import com.tools.app.common.MimeTypes
import com.tools.app.common.dp
import com.tools.app.common.formatTime
import com.tools.app.common.inflate
import com.tools.app.common.languageName
import com.tools.app.common.requestStoragePermission
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.utils.SpanUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DocRecordActivity : BaseActivity() {
    companion object Launcher {
        /**
         * Opens this screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DocRecordActivity::class.java))
        }
    }

    private val binding by inflate<ActivityDocRecordBinding>()
    /**
     * This one adapter is shared by the flow collector, the click handlers and the holders, which
     * read its isEditMode and selectedItems.
     */
    private var adapter = DocRecordAdapter()

    override fun isSwipeBackEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews(): Job {
        binding.editButton.setOnClickListener { onEditClick(it) }

        // The clear view is found by id rather than through the binding, so the safe call skips
        // the listener when the layout has no such view.
        findViewById<View>(R.id.clear)?.setOnClickListener { onClearClick(it) }

        binding.deleteSelectedButton.setOnClickListener { onDeleteSelectedClick(it) }

        binding.deleteAllButton.setOnClickListener { onDeleteAllClick(it) }

        binding.swipeLayout.isSwipeEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.toolbar.setTitle(R.string.doc_trans_record)
        binding.recyclerView.adapter = adapter

        // The collector runs while lifecycleScope is active, and each emission replaces every item
        // through setRecords.
        return lifecycleScope.launch {
            AppDatabase.getInstance().translationDao().observeAll().collect {
                DebugLog.log("allRecords => $it")
                adapter.setRecords(it)
                // itemCount includes header items, so the empty view shows only when there are no
                // records at all.
                binding.empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }
    }

    private fun onEditClick(v: View?) {
        // The selection is cleared before the toggle, so entering or leaving edit mode starts with
        // nothing checked; the isEditMode setter then redraws every row.
        adapter.selectedItems.clear()
        adapter.isEditMode = !adapter.isEditMode
        binding.editButton.text = getString(if (adapter.isEditMode) R.string.cancel else R.string.edit)
        binding.deleteGroup.visibility = if (adapter.isEditMode) View.VISIBLE else View.GONE
    }

    private fun onClearClick(v: View?) {
        adapter.selectedItems.clear()
        // Performs the same toggle as onEditClick, so either view switches edit mode.
        adapter.isEditMode = !adapter.isEditMode
        binding.editButton.text = getString(if (adapter.isEditMode) R.string.cancel else R.string.edit)
        binding.deleteGroup.visibility = if (adapter.isEditMode) View.VISIBLE else View.GONE
    }

    private fun onDeleteSelectedClick(v: View?) {
        val selected = adapter.selectedItems
        // When nothing is selected, no dialog is shown.
        if (selected.isEmpty()) return
        // selected refers to the adapter's own set, so the items deleted are the ones selected
        // when OK is pressed.
        ConfirmDialog(this).setMessage(getString(R.string.delete_select_confirm_tip))
            .setPositiveButton(getString(R.string.ok)) { deleteSelectedRecords(selected, it) }.show()
    }

    private fun deleteSelectedRecords(selected: Set<RecordItem>, it: View) {
        val dao = AppDatabase.getInstance().translationDao()
        // Each item is mapped to its translation id, and an item without a translation contributes
        // 0.
        dao.deleteByIds(selected.map { item -> item.translation?.id ?: 0L })
        // Items are removed from the adapter's list and the whole list is redrawn; a date header
        // whose records are all gone stays until setRecords rebuilds the list.
        adapter.items.removeAll(selected)
        adapter.selectedItems.clear()
        adapter.notifyDataSetChanged()
    }

    private fun onDeleteAllClick(v: View?) {
        // selectAll adds every item, headers included, so in edit mode all records show as checked
        // while the dialog is open.
        adapter.selectAll()
        // The dismiss listener clears the selection whether the dialog was confirmed or cancelled,
        // which undoes the selectAll above.
        ConfirmDialog(this).setMessage(getString(R.string.delete_all_confirm_tip))
            .setPositiveButton(getString(R.string.ok)) { deleteAllRecords(it) }
            .apply { setOnDismissListener { onDeleteDialogDismiss(it) } }.show()
    }

    private fun deleteAllRecords(it: View) {
        AppDatabase.getInstance().translationDao().deleteAll(this)
        // The local list is emptied and redrawn right away, which makes the empty-list state
        // visible in the list at once.
        adapter.items.clear()
        adapter.selectedItems.clear()
        adapter.notifyDataSetChanged()
    }

    private fun onDeleteDialogDismiss(dialog: DialogInterface?) {
        adapter.clearSelection()
    }

    /**
     * An item is either a date header (tag set, no data) or a record (data set); the adapter tells
     * them apart by whether translation is null.
     */
    public inner class RecordItem(tag: String = "", data: DocTranslation? = null) : RecordBase<DocTranslation>(tag, data)

    /**
     * Holds the item list and the selection that the activity's delete handlers change directly.
     */
    abstract class BaseRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = ArrayList<RecordItem>()
        val selectedItems = mutableSetOf<RecordItem>()
        override fun getItemCount() = items.count()
        var isEditMode = false
            set(v) {
                field = v
                notifyDataSetChanged()
            }

        fun selectAll() {
            selectedItems.addAll(items)
            notifyDataSetChanged()
        }

        fun clearSelection() {
            selectedItems.clear()
            notifyDataSetChanged()
        }
    }

    inner class DocRecordAdapter : BaseRecordAdapter() {
        private val headerViewType = 1
        private val recordViewType = 2

        // A date header item is inserted before each new group of records sharing the same date
        private fun loadItems(records: List<DocTranslation>) {
            items.clear()
            var lastDate = ""
            records.forEach {
                // Records must arrive grouped by date: dates A, A, B give [header A, record,
                // record, header B, record], but a date that reappears after another gets a second
                // header.
                if (lastDate == it.date) {
                    items.add(RecordItem(data = it))
                } else {
                    lastDate = it.date
                    items.add(RecordItem(tag = lastDate))
                    items.add(RecordItem(data = it))
                }
            }
            notifyDataSetChanged()
            DebugLog.log("items size:" + items.size)
        }

        override fun getItemViewType(position: Int): Int {
            // A missing translation marks a header, so header items must never carry data.
            return if (items[position].translation == null) headerViewType else recordViewType
        }

        fun setRecords(records: List<DocTranslation>) {
            loadItems(records)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HeaderHolder)
                holder.bind(items[position])
            else if (holder is RecorderHolder)
                // hasLine is true only when a next item exists and is a record. For [H, R1, R2, H,
                // R3], R1 gets true while R2 and R3 get false, which ends each date group without
                // a line.
                holder.bind(items[position], position != items.size-1 && items[position+1].translation != null)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == headerViewType)
            HeaderHolder(ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else RecorderHolder(ItemRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        inner class HeaderHolder(binding: ItemHeaderBinding, block: ((ItemHeaderBinding) -> Unit)? = null) : BaseViewHolderWithBinding<ItemHeaderBinding>(binding, block) {
            fun bind(item: RecordItem) {
                binding.title.setText(item.tag)
            }
        }

        inner class RecorderHolder(binding: ItemRecordBinding, block: ((ItemRecordBinding) -> Unit)? = null) : BaseViewHolderWithBinding<ItemRecordBinding>(binding, block) {
            fun bind(item: RecordItem, hasLine: Boolean) {
                // Items without a translation never reach this holder because getItemViewType
                // sends them to HeaderHolder, so the early return only guards the type.
                val translation = item.translation?: return
                binding.fileName.setText(translation.title)
                binding.typeIcon.setImageResource(MimeTypes.iconRes(translation.format))
                binding.languageText.setText(
                    SpanUtils().append(translation.fromLang.languageName())
                    .appendSpace(dp(4)).appendImage(R.drawable.exchange_small).appendSpace(dp(4))
                    .append(translation.toLang.languageName()).create())
                binding.timeText.setText(translation.time.formatTime())

                // Listeners are reset on every bind because holders are recycled; in edit mode the
                // root listener is replaced below by onCheckClick.
                binding.root.setOnClickListener { onRecordClick(it, item) }
                binding.downloadButton.setOnClickListener { onDownloadClick(it, item) }

                if (isEditMode) {
                    binding.check.visibility = View.VISIBLE
                    if (selectedItems.contains(item)) {
                        binding.check.setImageResource(R.drawable.check_yes)
                    } else {
                        binding.check.setImageResource(R.drawable.check_no)
                    }
                    binding.root.setOnClickListener { onCheckClick(it, item) }
                } else {
                    binding.check.visibility = View.GONE
                }
            }

            private fun onRecordClick(v: View?, item: RecordItem) {
                // Opening the result screen and tracking the event happen only outside edit mode,
                // even though this listener is replaced while editing.
                if (!isEditMode) {
                    DocTranslateResultActivity.start(this@DocRecordActivity, item.translation)
                    EventTracker.track(EventIds.DOC_RECORD_CLICK)
                }
            }

            private fun onDownloadClick(v: View?, item: RecordItem) {
                if (!isEditMode) {
                    val fileName = item.translation.fileName
                    // The download starts only inside the permission callback; progress is
                    // ignored, and the outcome is reported with a toast that on success names the
                    // file and FileUtils.saveDir().
                    this@DocRecordActivity.requestStoragePermission {
                        FileUtils.downloadFile(this@DocRecordActivity, item.translation.url, fileName , object : FileUtils.Companion.DownloadListener{
                            override fun onProgress(progress: Double) {}
                            override fun onFailure() { DimenUtils.showToastRes(R.string.doc_download_fail) }
                            override fun onSuccess(path: String) {
                                DimenUtils.showToast(getString(R.string.doc_download_success, fileName, FileUtils.saveDir()))
                            }
                        })
                    }
                }
            }

            private fun onCheckClick(v: View?, item: RecordItem) {
                // This toggles membership in the shared set and updates only this row's icon,
                // without notifying the adapter.
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item)
                    binding.check.setImageResource(R.drawable.check_no)
                } else {
                    selectedItems.add(item)
                    binding.check.setImageResource(R.drawable.check_yes)
                }
            }
        }
    }
}
