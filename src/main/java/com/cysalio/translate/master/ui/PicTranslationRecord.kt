/*
 * Shows saved picture translation records in a three-column grid, grouped under date headers.
 * onCreate inflates the layout, and setupViews wires up the grid, the clear button and a coroutine
 * that collects each list the database's observeAll flow emits, passing it to a RecordCollector.
 * The collector hands every list to RecordAdapter.updateRecords, which rebuilds a flat list of
 * header and record entries and redraws all rows. Tapping a record opens PicTranslate for that
 * record's id and posts a SaveEvent. The clear button asks for confirmation before deleting every
 * record.
 */
package com.cysalio.translate.master.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PicTranslationRecordBinding
import app.ui.binding.RecordItemBinding
import app.ui.binding.RecordTagItemBinding
import com.tools.app.SaveEvent
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.postEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import phonelogin.dialog.MessageDialog
import tagged.TaggedValue

class PicTranslationRecord : BaseActivity() {
    private val binding by lazy {
        PicTranslationRecordBinding.inflate(layoutInflater)
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    /**
     * The adapter is created with the activity, before onCreate, and RecordCollector reaches it
     * through getAdapter, so database updates reach the instance that is attached to the
     * RecyclerView.
     */
    private var adapter = RecordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupViews()
    }

    private fun setupViews(): Job {
        val layoutManager = GridLayoutManager(this, 3).apply {
            // Date headers take the full row, images one column each
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The value 1 must match headerViewType in RecordAdapter. For example, a header at
                // position 0 fills one row, and records at positions 1 to 4 fill the next row of
                // three and then wrap.
                override fun getSpanSize(position: Int): Int = if (adapter.getItemViewType(position) == 1) 3 else 1
            }
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.clear.setOnClickListener {
            showClearDialog(it)
        }

        // onCreate ignores the returned Job, so collection runs until lifecycleScope is cancelled
        // when the activity is destroyed.
        return lifecycleScope.launch {
            AppDatabase.getDatabase().picTranslationDao().observeAll().collect(
                RecordCollector(this@PicTranslationRecord, binding)
            )
        }
    }

    private fun showClearDialog(view: View) {
        MessageDialog(this).apply {
            setContent(getString(R.string.pic_translation_clear_dialog_tip))
            // clearAll only deletes rows in the database, so the grid changes only through what
            // observeAll emits next.
            setRightButton(getString(R.string.ok)) { clearAll(it) }
        }.show()
    }

    private fun clearAll(view: View) {
        AppDatabase.getDatabase().picTranslationDao().deleteAll()
    }

    inner class RecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val headerViewType = 1
        private val itemViewType = 2

        private val items: MutableList<RecordItem> = mutableListOf()

        private fun buildItems(data: List<PicTranslation>) {
            // Clearing first keeps entries from piling up, because each emission from the flow
            // carries the full list.
            items.clear()
            var current = ""
            // A date header is inserted before the first record of each new date
            data.forEach {
                val date = it.getDisplayDate()
                if (current == date) {
                    items.add(RecordItem(data = it))
                } else {
                    items.add(RecordItem(tag = date))
                    items.add(RecordItem(data = it))
                    current = date
                }
            }

            // The whole list is rebuilt, so every row is redrawn and there are no per-item change
            // events.
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            val itemData = items[position]
            // Header entries are built with only a tag, so a null data field is what marks a
            // header.
            if (itemData.data == null) {
                return headerViewType
            }

            return itemViewType

        }

        fun updateRecords(data: List<PicTranslation>) {
            buildItems(data)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == headerViewType) {
                HeaderViewHolder(RecordTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            } else {
                ImageViewHolder(RecordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HeaderViewHolder) {
                holder.bind(items[position])
            } else if (holder is ImageViewHolder) {
                holder.bind(items[position])
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class HeaderViewHolder(
            binding: RecordTagItemBinding,
            block: ((RecordTagItemBinding) -> Unit)? = null
        ) : BaseViewHolderWithBinding<RecordTagItemBinding>(binding, block) {

            fun bind(item: RecordItem) {
                binding.dateTag.text = item.tag
            }
        }

        inner class ImageViewHolder(
            binding: RecordItemBinding,
            block: ((RecordItemBinding) -> Unit)? = null
        ) : BaseViewHolderWithBinding<RecordItemBinding>(binding, block) {
            fun bind(item: RecordItem) {
                // A header entry has no record, so binding it here does nothing.
                val value = item.data ?: return

                binding.cover.loadImage(value.getFirstImgPath())
                val imagesCount = value.getImageCount()
                // The cover shows the first image, so the counter always reads 1 of the record's
                // image count.
                binding.count.text = "1/$imagesCount"

                binding.root.setOnClickListener {
                    onItemClick(item, it)
                }
            }

            private fun onItemClick(item: RecordItem, v: View) {
                // The id is passed as it is, and it may be null if the entry has no record.
                PicTranslate.launchFromRecord(v.context, item.data?.id)
                postEvent(SaveEvent)
            }
        }

        /**
         * A header carries its date in tag and null data, and a record entry carries its record
         * and keeps the default tag.
         */
        inner class RecordItem(
            tag: String = "",
            data: PicTranslation? = null
        ) : TaggedValue<PicTranslation?>(tag, data)
    }

    fun getAdapter(): RecordAdapter {
        return adapter
    }


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PicTranslationRecord::class.java)
            if (context !is Activity) {
                // Starting an activity from a context that is not an Activity requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
