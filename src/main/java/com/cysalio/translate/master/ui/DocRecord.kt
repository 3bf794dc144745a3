/*
 * Shows the saved document translations as a list grouped under date headings, and lets the user
 * open, download or delete them. The activity collects the database flow of all translations and
 * hands each emission to DocRecordAdapter, which rebuilds a flat item list mixing date tags and
 * record rows. The Edit button toggles the adapter's edit mode, which shows check icons and turns
 * row taps into selection toggles. The selection lives in a set that the delete buttons also read.
 * Deleting removes records from the database and from the adapter's items, then clears the
 * selection and redraws.
 */
package com.cysalio.translate.master.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DocRecordBinding
import app.ui.binding.ItemRecordDocTranslationBinding
import app.ui.binding.RecordTagItemBinding
import com.tools.app.SaveResultEvent
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.FileUtils
import com.tools.app.common.MimeTypes
import com.tools.app.common.dpToPx
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.formatFileSize
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.flowbus.postEvent
import com.tools.app.utils.LogUtils
import com.blankj.utilcode.util.SpanUtils
import kotlinx.coroutines.launch
import phonelogin.dialog.MessageDialog
import tagged.TaggedValue

class DocRecord : BaseActivity() {

    /**
     * Opens this screen from any Context.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, DocRecord::class.java))
        }
    }

    /**
     * The binding is created lazily, so the layout is inflated on first access in onCreate, once
     * the activity can supply a layoutInflater.
     */
    private val bindingLazy = lazy { DocRecordBinding.inflate(layoutInflater) }
    private val binding get() = bindingLazy.value
    private var adapter = DocRecordAdapter()

    override fun isTransparentStatusBar() = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }
    /**
     * Inside with(binding), `this` is the binding, so the handlers receive both the activity and
     * the binding.
     */
    private fun setupViews() = with(binding) {
        edit.setOnClickListener { onEditClick(this@DocRecord, this, it) }
        // The clear view is looked up by id with a safe call, so no listener is set when the
        // layout has no view with that id.
        findViewById<View>(R.id.clear)?.setOnClickListener { onClearClick(this@DocRecord, this, it) }
        deleteSelect.setOnClickListener { onDeleteSelected(this@DocRecord, it) }
        deleteAll.setOnClickListener { onDeleteAllClick(this@DocRecord, it) }
        refreshLayout.setEnableRefresh(false)
        recyclerView.layoutManager = LinearLayoutManager(this@DocRecord)
        topBar.setTitle(R.string.doc_trans_record)
        recyclerView.adapter = adapter
        // The collection runs in lifecycleScope and ends when the activity is destroyed. Every new
        // emission, such as one after a database change, rebuilds the items and the visibility of
        // the empty view.
        lifecycleScope.launch {
            AppDatabase.getDatabase().docTranslationDao().getAllDocTranslations().collect { list ->
                LogUtils.logDebug("allRecords => $list")
                adapter.setRecords(list)
                // The empty view shows only when there are no items; with no records, buildItems
                // adds no tags either.
                empty.isVisible = adapter.itemCount == 0
            }
        }
    }
    /**
     * The selection is cleared before the toggle, so entering or leaving edit mode starts with
     * nothing checked. The isEditMode setter redraws every row so the check icons appear or hide.
     */
    private fun onEditClick(record: DocRecord, binding: DocRecordBinding, view: View) {
        record.adapter.selection.clear()
        record.adapter.isEditMode = !record.adapter.isEditMode
        binding.edit.text = if (record.adapter.isEditMode) record.getString(R.string.cancel) else record.getString(R.string.edit)
        binding.deleteGroup.isVisible = record.adapter.isEditMode
    }
    /**
     * Runs the same four steps as onEditClick.
     */
    private fun onClearClick(record: DocRecord, binding: DocRecordBinding, view: View) {
        record.adapter.selection.clear()
        record.adapter.isEditMode = !record.adapter.isEditMode
        binding.edit.text = if (record.adapter.isEditMode) record.getString(R.string.cancel) else record.getString(R.string.edit)
        binding.deleteGroup.isVisible = record.adapter.isEditMode
    }
    /**
     * The set is the adapter's live selection, not a copy, so the records deleted are the ones
     * checked when OK is tapped. With nothing checked, no dialog is shown.
     */
    private fun onDeleteSelected(record: DocRecord, view: View) {
        val selectedItems = record.adapter.selection
        if (selectedItems.isEmpty()) {
            return
        }
        MessageDialog(record).setContent(record.getString(R.string.delete_select_confirm_tip)).setRightButton(record.getString(R.string.ok)) {
            deleteSelectedRecords(selectedItems, record, it)
        }.show()
    }

    /**
     * Each item's record id goes to the DAO, and an item with no data maps to 0L. The same items
     * are then removed from the adapter's list so the rows disappear at once, and the database
     * flow may later re-emit and rebuild the list.
     */
    private fun deleteSelectedRecords(selectedItems: MutableSet<RecordItem>, record: DocRecord, view: View) {
        AppDatabase.getDatabase().docTranslationDao().removeByIds(selectedItems.map { item -> item.data?.id ?: 0L }.toList())
        record.adapter.items.removeAll(selectedItems)
        record.adapter.selection.clear()
        record.adapter.notifyDataSetChanged()
    }

    private fun onDeleteAllClick(record: DocRecord, view: View) {
        // selectAll checks every row, so the list shows everything that will go while the dialog
        // is open. The dismiss listener clears the selection again.
        record.adapter.selectAll()
        val dialog = MessageDialog(record).setContent(record.getString(R.string.delete_all_confirm_tip))
            .setRightButton(record.getString(R.string.ok)) {
                deleteAllRecords(record, it)
            }
        // Dismissal runs after OK and after cancel alike. After deleteAllRecords the selection is
        // already empty, so clearSelection only redraws.
        dialog.setOnDismissListener {
            onDeleteDialogDismissed(record, it)
        }
        dialog.show()
    }

    private fun deleteAllRecords(record: DocRecord, view: View) {
        AppDatabase.getDatabase().docTranslationDao().clearAll(record)
        record.adapter.items.clear()
        record.adapter.selection.clear()
        record.adapter.notifyDataSetChanged()
    }

    private fun onDeleteDialogDismissed(record: DocRecord, di: DialogInterface) {
        record.adapter.clearSelection()
    }

    /**
     * Holds the flat item list and the set of checked items, and the edit-mode flag that controls
     * how rows bind.
     */
    abstract class SelectableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Every row is redrawn because each bound row's check icon and click behaviour depend on
         * this mode.
         */
        var isEditMode = false
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        private val selectedItems = mutableSetOf<RecordItem>()
        val items = ArrayList<RecordItem>()
        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Exposes the backing set itself. Changes made through it do not redraw, so callers either
         * notify the adapter or update the row's icon directly.
         */
        val selection: MutableSet<RecordItem>
            get() = selectedItems

        fun selectAll() {
            selectedItems.addAll(items)
            notifyDataSetChanged()
        }

        fun clearSelection() {
            selectedItems.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * An item with data is a record row, and one with only a tag is a date heading.
     */
    inner class RecordItem(tag: String = "", data: DocTranslation? = null) : TaggedValue<DocTranslation?>(tag, data)

    inner class DocRecordAdapter : SelectableAdapter() {
        // Items without a record are date tags, the rest are records.
        private val viewTypeTag = 1
        private val viewTypeRecord = 2
        /**
         * For example, records dated A, A, B become [tag A, rec, rec, tag B, rec]. Only adjacent
         * records share a tag, so a date that appears in two separate runs gets a tag for each
         * run.
         */
        private fun buildItems(list: List<DocTranslation>) {
            items.clear()
            var lastDate = ""
            // A date tag starts each run of records that share a date.
            for (docTranslation in list) {
                val date = docTranslation.getDisplayDate()
                if (lastDate == date) {
                    items.add(RecordItem(data = docTranslation))
                    continue
                }
                items.add(RecordItem(tag = date))
                items.add(RecordItem(data = docTranslation))
                lastDate = date
            }
            notifyDataSetChanged()
            LogUtils.logDebug("items size:" + items.size)
        }

        override fun getItemViewType(position: Int): Int {
            // A null record marks a date tag; any other item is a record row.
            return if (items[position].data == null) viewTypeTag else viewTypeRecord
        }

        /**
         * Each call rebuilds the whole list and rebinds every row, with no diffing against the
         * previous list.
         */
        fun setRecords(list: List<DocTranslation>) {
            buildItems(list)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TextHolder) {
                val item = items[position]
                holder.bind(item)
            } else if (holder is RecorderHolder) {
                // The divider shows only when the next item is another record. For [tag A, rec1,
                // rec2, tag B, rec3], rec1 gets true, while rec2 (before a tag) and rec3 (last)
                // get false.
                val showLine = position != items.size - 1 && items[position + 1].data != null
                val item = items[position]
                holder.bind(item, showLine)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            return if (viewType == viewTypeTag) {
                val textBinding = RecordTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TextHolder(textBinding)
            } else {
                val recorderBinding = ItemRecordDocTranslationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RecorderHolder(recorderBinding)
            }
        }

        inner class RecorderHolder(
            binding: ItemRecordDocTranslationBinding,
            block: (ItemRecordDocTranslationBinding.() -> Unit)? = null,
        ) : BaseViewHolderWithBinding<ItemRecordDocTranslationBinding>(binding, block) {
            fun bind(item: RecordItem, showLine: Boolean) {
                // Tag items carry no record, so binding stops here for them.
                val docTranslation = item.data ?: return
                binding.titleText.text = docTranslation.title
                binding.iconImage.setImageResource(MimeTypes.iconFor(docTranslation.format))
                // Builds the source language name, a 4dp gap, the exchange icon, another 4dp gap
                // and the target language name as one styled text.
                binding.fromToText.text = SpanUtils().append(getLangDisplayName(docTranslation.srcLang)).appendSpace(4.dpToPx())
                    .appendImage(R.drawable.exchange_small).appendSpace(4.dpToPx())
                    .append(getLangDisplayName(docTranslation.dstLang)).create()
                binding.sizeText.text = formatFileSize(docTranslation.size)
                // In edit mode this listener is replaced below, so a tap there toggles selection;
                // the isEditMode check also guards it.
                binding.root.setOnClickListener {
                    if (!isEditMode) {
                        DocTranslateResult.start(this@DocRecord, docTranslation)
                        // After the result screen starts, SaveResultEvent is posted through the
                        // flow bus.
                        postEvent(SaveResultEvent)
                    }
                }
                binding.buttonText.setOnClickListener {
                    if (!isEditMode) {
                        val title = docTranslation.getDisplayTitle()
                        // The download starts only in the permission callback and saves the file
                        // under the display title. Progress is ignored, and only failure or
                        // success shows a toast, naming the title and the downloads folder on
                        // success.
                        ensureWriteStoragePermission(this@DocRecord) {
                            FileUtils.downloadToExternalStorage(this@DocRecord, docTranslation.dstUrl, title, object : FileUtils.Companion.DownloadListener2 {
                                override fun onProgress(progress: Double) =
                                    Unit

                                override fun onFailure() {
                                    showToast(R.string.doc_download_fail)
                                }

                                override fun onSuccess(path: String) {
                                    showToast(getString(R.string.doc_download_success, title, FileUtils.getDownloadsDirPath()))
                                }
                            })
                        }
                    }
                }
                // The icon and listeners are reset on every bind because recycled holders move
                // between rows with different states.
                if (isEditMode) {
                    binding.checkIcon.isVisible = true
                    if (selection.contains(item)) {
                        binding.checkIcon.setImageResource(R.drawable.check_yes)
                    } else {
                        binding.checkIcon.setImageResource(R.drawable.check_no)
                    }
                    // A toggle updates only this row's icon rather than notifying the adapter, so
                    // the other rows are not redrawn.
                    binding.root.setOnClickListener {
                        if (selection.contains(item)) {
                            selection.remove(item)
                            binding.checkIcon.setImageResource(R.drawable.check_no)
                        } else {
                            selection.add(item)
                            binding.checkIcon.setImageResource(R.drawable.check_yes)
                        }
                    }
                } else {
                    binding.checkIcon.isVisible = false
                }
            }
        }

        inner class TextHolder(
            binding: RecordTagItemBinding,
            block: (RecordTagItemBinding.() -> Unit)? = null,
        ) : BaseViewHolderWithBinding<RecordTagItemBinding>(binding, block) {
            fun bind(item: RecordItem) {
                // A date tag shows only its tag text.
                binding.dateTag.text = item.tag
            }
        }
    }
}
