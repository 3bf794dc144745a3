/*
 * Shows saved picture translations as a three-column grid, grouped under date headers, and lets
 * the user clear them all. When the screen is created, it subscribes to the DAO's getAll stream.
 * Each emitted list is passed to RecordAdapter, which flattens it into header and record rows. The
 * empty view, list and clear button are then toggled from the new item count. Clearing goes
 * through a confirmation dialog and the DAO's deleteAll. The screen shows the cleared state only
 * after the stream emits again.
 */
package com.tools.app.ui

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
import com.lalala.translate.tools.ActivityPicTranslationRecordBinding
import com.lalala.translate.tools.DebugLog
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.EventTracker
import com.lalala.translate.tools.Events
import com.lalala.translate.tools.ItemRecordHeaderBinding
import com.lalala.translate.tools.ItemRecordPicBinding
import com.lalala.translate.tools.TaggedItem
import com.lalala.translate.tools.TipDialog
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import kotlinx.coroutines.launch

class PicTranslationRecordActivity : BaseActivity() {

    companion object {
        /**
         * Starting an activity from a non-Activity context, such as an application context, needs
         * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
         */
        fun start(context: Context) {
            val intent = Intent(context, PicTranslationRecordActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    // The binding's static inflate method is looked up reflectively by its name
    private val binding by lazy {
        ActivityPicTranslationRecordBinding::class.java.getMethod("jyfyd", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPicTranslationRecordBinding
    }

    /**
     * The activity's adapter. Inside the recyclerView apply block below, the name adapter means
     * the RecyclerView's property, so this field is reached through the qualified this.
     */
    private var adapter = RecordAdapter()

    override fun isTitleBarEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        init()
    }

    private fun init() = with(binding) {
        recyclerView.apply {
            // Three spans per row, so each record cell is one column wide and each header fills
            // the whole row.
            val manager = GridLayoutManager(this@PicTranslationRecordActivity, 3)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Headers span the full row
                    return if (this@PicTranslationRecordActivity.adapter.getItemViewType(position) == 1) {
                        3
                    } else {
                        1
                    }
                }
            }
            layoutManager = manager
            adapter = this@PicTranslationRecordActivity.adapter
        }
        setClearClick(this, this@PicTranslationRecordActivity)

        // The collection lives in lifecycleScope and ends when the activity is destroyed. Each
        // emission fully rebuilds the rows.
        lifecycleScope.launch {
            AppDatabase.getInstance().picTranslationDao().getAll().collect {
                DebugLog.d("allRecords => $it")
                adapter.setRecords(it)
                // itemCount includes header rows, but headers exist only when records do, so zero
                // still means no records.
                empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                refreshLayout.visibility = if (adapter.itemCount != 0) View.VISIBLE else View.GONE
                clear.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
            }
        }
    }

    private fun setClearClick(binding: ActivityPicTranslationRecordBinding, activity: PicTranslationRecordActivity) {

        binding.clear.setOnClickListener {
            showClearDialog(activity, it)
        }
    }

    private fun showClearDialog(activity: Activity, v: View) {
        val dialog = TipDialog(activity).apply {
            setContent(activity.getString(R.string.pic_translation_clear_dialog_tip))
            // clearRecords is passed as a function reference, so it must keep the single View
            // parameter that the button callback supplies.
            setPositiveButton(activity.getString(R.string.ok), ::clearRecords)
        }
        dialog.show()
    }

    private fun clearRecords(v: View) {
        // The adapter is not touched here. The grid and the empty view update only when the getAll
        // stream in init emits the new contents.
        AppDatabase.getInstance().picTranslationDao().deleteAll()
    }

    inner class RecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val headerViewType = 1
        private val itemViewType = 2

        private val items = ArrayList<RecordItem>()

        fun setRecords(list: List<PicTranslation>) {
            rebuildItems(list)
        }

        // Groups records under a header item whenever the date changes
        private fun rebuildItems(list: List<PicTranslation>) {
            items.clear()
            var tag = ""
            list.forEach {
                val date = it.date
                if (tag == date) {
                    items.add(RecordItem(data = it))
                } else {
                    tag = date
                    items.add(RecordItem(tag = tag))
                    items.add(RecordItem(data = it))
                }
            }
            // The whole list is rebuilt, so a full refresh is signalled rather than per-item
            // changes.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int {
            // Header rows are the only rows built without data, so a null data marks a header.
            return if (items[position].data == null) {
                headerViewType
            } else {
                itemViewType
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == headerViewType) {
                val binding = ItemRecordHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            } else {
                val binding = ItemRecordPicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PicViewHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The holder type follows getItemViewType for the same position, so each branch
            // receives the matching kind of row.
            if (holder is HeaderViewHolder) holder.bindHeader(items[position])
            else if (holder is PicViewHolder) holder.bindCover(items[position])
        }

        inner class HeaderViewHolder(
            binding: ItemRecordHeaderBinding,
            block: ((ItemRecordHeaderBinding) -> Unit)? = null
        ) : BaseViewHolderWithBinding<ItemRecordHeaderBinding>(binding, block) {

            fun bindHeader(item: RecordItem) {
                binding.title.text = item.tag
            }
        }

        inner class PicViewHolder(
            binding: ItemRecordPicBinding,
            block: ((ItemRecordPicBinding) -> Unit)? = null
        ) : BaseViewHolderWithBinding<ItemRecordPicBinding>(binding, block) {

            /**
             * Header rows have no data and leave the cell unchanged.
             */
            fun bindCover(item: RecordItem) {
                item.data?.let {
                    binding.cover.apply {
                        DimenUtils.loadImage(this, it.imagePath)
                    }
                    val total = it.imageCount
                    // The label always shows the first image out of the record's imageCount.
                    binding.count.text = "1/$total"

                    // The listener is reset on every bind, so a recycled cell always opens the
                    // record it currently shows. It opens that record's id and logs a click event.
                    binding.root.setOnClickListener { v ->
                        PicTranslateActivity.startFromRecord(
                            v.context,
                            it.id
                        )
                        EventTracker.logEvent(Events.PIC_TRANSLATION_RECORD_CLICK)
                    }
                }
            }
        }

        /**
         * A header row carries only a tag, and a record row carries only data with the default
         * tag.
         */
        inner class RecordItem(
            tag: String = "",
            data: PicTranslation? = null
        ) : TaggedItem<PicTranslation>(tag, data)
    }
}
