/*
 * Renders translation-history rows in a RecyclerView, where each Translate7 record is one of
 * several kinds of card chosen by its status code. Every bind first hides all card containers,
 * then the chosen binder shows one container, parses the record's phonetic JSON into the matching
 * bean and wires its buttons to the Listener. The type passed in decides whether per-card title
 * icons show, and spanCount narrows single-image cards. The list is replaced through update, which
 * diffs old and new records by translateId before swapping the backing list.
 */
package com.tools.app.v7ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.DocBean
import app.model.DocResult
import app.model.TextBean
import app.model.VoiceBean
import app.ui.binding.HistoryItemBinding
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.tools.app.R
import com.tools.app.audio.AudioPlayer
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.MimeTypes
import com.tools.app.common.dpToPx
import com.tools.app.common.gson
import com.tools.app.common.speak
import com.tools.app.db.Translate7
import com.tools.app.v7ui.activity.HistoryType
import java.io.File
import java.util.Date

/**
 * mListener may be null, so every click handler uses a safe call and a null listener turns taps
 * into no-ops.
 */
class ChatHistoryAdapter(
    private val mListener: Listener?,
    private val type: HistoryType,
    private val spanCount: Int
) : RecyclerView.Adapter<BaseViewHolderWithBinding<HistoryItemBinding>>() {

    /**
     * Backing list read by getItemCount, getItem and onBindViewHolder; update replaces its
     * contents with the elements of the list passed in, so later changes to the caller's list do
     * not reach it.
     */
    private val items = mutableListOf<Translate7>()

    /**
     * Multi-image card: phonetic holds a JSON array of DocResult entries, shown in a horizontal
     * sub-list with a success tally.
     */
    private fun setMultiImage(binding: HistoryItemBinding, data: Translate7) {
        binding.chatMultiBox.root.isVisible = true
        val m = binding.chatMultiBox
        if (type == HistoryType.ALL) {
            m.titleIcon.isVisible = true
            m.title.isVisible = true
        } else {
            m.titleIcon.isVisible = false
            m.title.isVisible = false
        }
        val beanList: ArrayList<DocResult> = gson().fromJson(
            data.phonetic,
            object : TypeToken<ArrayList<DocResult>>() {}.type)
        // The click callback captures beanList, so a tapped thumbnail reports the whole parsed
        // list plus its index to onImagesClick.
        val imageAdapter = SubItemAdapter(object : SubItemAdapter.SubItemClickListener {
            override fun onItemClick(position: Int) {
                mListener?.onImagesClick(beanList, position)
            }
        })
        // A new layout manager and adapter are attached on every bind, so a recycled holder never
        // keeps the previous record's images.
        val manager = LinearLayoutManager(Utils.getApp(), LinearLayoutManager.HORIZONTAL, false)
        m.list.layoutManager = manager
        m.list.adapter = imageAdapter
        imageAdapter.setData(beanList)
        m.successOriginal.text = data.targetText
        m.successTranslate.text = data.targetLang
        // Only entries with status 1 count as successes; for example, three of five entries with
        // status 1 pass 3 and 5 into the multi_count format string.
        var successCount = 0
        beanList.forEach {
            if (it.status == 1) {
                successCount++
            }
        }
        m.successView.isVisible = true
        m.successCount.text = String.format(Utils.getApp().getString(R.string.multi_count), successCount, beanList.size)
        m.successSave.setOnClickListener {
            mListener?.onItemOpen(data)
        }
        m.successShare.setOnClickListener {
            mListener?.onItemMore(data)
        }
    }

    private fun bindNoMore(binding: HistoryItemBinding) {
        binding.noMore.isVisible = true
    }

    /**
     * Single-image card: phonetic holds one DocResult whose pasteImgPath is loaded from a local
     * file.
     */
    private fun bindImage(binding: HistoryItemBinding, item: Translate7) {
        binding.chatSingleBox.root.isVisible = true
        val i = binding.chatSingleBox
        if (type == HistoryType.ALL) {
            i.titleIcon.isVisible = true
            i.title.isVisible = true
        } else {
            i.titleIcon.isVisible = false
            i.title.isVisible = false
        }
        // Narrows the card to one grid cell minus a margin; for a 1080 px screen, spanCount 2 and
        // a density of 3, this gives 540 - 72 = 468 px.
        binding.chatBox.layoutParams.width = (ScreenUtils.getScreenWidth() / spanCount) - 24.dpToPx()
        // If parsing or loading throws, the exception is swallowed and the card is left with only
        // the container shown.
        try {
            val docResult = gson().fromJson(item.phonetic, DocResult::class.java)
            i.imageBoxAmplify.isVisible = true
            i.imageSuccessView.isVisible = true
            i.imageMoreOriginal.text = item.targetText
            i.imageMoreTranslate.text = item.targetLang
            Glide.with(Utils.getApp())
                .load(File(docResult.result.pasteImgPath))
                .into(i.imageBoxImg)
            i.imageMoreSave.setOnClickListener {
                mListener?.onItemOpen(item)
            }
            i.imageShare.setOnClickListener {
                mListener?.onItemMore(item)
            }
            // Tapping the image passes a one-element list at index 0 through the same callback the
            // multi-image card uses.
            i.imageBoxImg.setOnClickListener {
                mListener?.onImagesClick(
                    arrayListOf(docResult),
                    0
                )
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Talk card: same VoiceBean payload as the voice card, but shown in the separate talk
     * container.
     */
    private fun setTalk(binding: HistoryItemBinding, item: Translate7) {
        binding.chatTalkBox.root.isVisible = true
        val t = binding.chatTalkBox
        if (type == HistoryType.ALL) {
            t.titleIcon.isVisible = true
            t.title.isVisible = true
        } else {
            t.titleIcon.isVisible = false
            t.title.isVisible = false
        }
        // result is nullable here, so the texts may be null and the speak and copy actions fall
        // back to an empty string.
        val data = gson().fromJson(item.phonetic, VoiceBean::class.java)
        t.tvTarget.text = data.result?.target
        t.tvSource.text = data.result?.source
        t.from.text = item.targetText
        t.to.text = item.targetLang

        // The copy button reports the target text through onSpeak; the delete button reports the
        // record through onItemSelect.
        t.singleTextCopy.setOnClickListener {
            mListener?.onSpeak(data.result?.target ?: "")
        }
        t.singleTextDel.setOnClickListener {
            mListener?.onItemSelect(item)
        }
        t.singleTextPlay.setOnClickListener {
            // The running animation is treated as the playing state: a tap while it runs stops
            // AudioPlayer and restores the play icon, otherwise a new playback starts.
            if (t.singleTextPlay.isAnimating) {
                t.singleTextPlay.cancelAnimation()
                t.singleTextPlay.setImageResource(R.drawable.img_text_play_v7)
                AudioPlayer.stop()
            } else {
                // speak takes a start callback that starts the speaking animation and an end
                // callback that resets the icon.
                item.speak(data.result?.target ?: "", {
                    t.singleTextPlay.setAnimation("speak_v7.json")
                    t.singleTextPlay.playAnimation()
                }, {
                    t.singleTextPlay.cancelAnimation()
                    t.singleTextPlay.setImageResource(R.drawable.img_text_play_v7)
                })
            }
        }
    }

    /**
     * Text card: phonetic parses to TextBean, whose target and source are read directly with no
     * null fallback.
     */
    private fun setText(binding: HistoryItemBinding, item: Translate7) {
        binding.chatTextBox.root.isVisible = true
        val t = binding.chatTextBox
        if (type == HistoryType.ALL) {
            t.titleIcon.isVisible = true
            t.title.isVisible = true
        } else {
            t.titleIcon.isVisible = false
            t.title.isVisible = false
        }
        val data = gson().fromJson(item.phonetic, TextBean::class.java)
        t.tvTarget.text = data.target
        t.tvSource.text = data.source
        t.from.text = item.targetText
        t.to.text = item.targetLang

        t.singleTextCopy.setOnClickListener {
            mListener?.onSpeak(data.target)
        }
        t.singleTextDel.setOnClickListener {
            mListener?.onItemSelect(item)
        }
        t.singleTextPlay.setOnClickListener {
            if (t.singleTextPlay.isAnimating) {
                t.singleTextPlay.cancelAnimation()
                t.singleTextPlay.setImageResource(R.drawable.img_text_play_v7)
                AudioPlayer.stop()
            } else {
                item.speak(data.target, {
                    t.singleTextPlay.setAnimation("speak_v7.json")
                    t.singleTextPlay.playAnimation()
                }, {
                    t.singleTextPlay.cancelAnimation()
                    t.singleTextPlay.setImageResource(R.drawable.img_text_play_v7)
                })
            }
        }
    }

    /**
     * Voice card: reuses the text container but parses VoiceBean, reading texts through its
     * nullable result.
     */
    private fun setVoice(binding: HistoryItemBinding, item: Translate7) {
        binding.chatTextBox.root.isVisible = true
        val t = binding.chatTextBox
        if (type == HistoryType.ALL) {
            t.titleIcon.isVisible = true
            t.title.isVisible = true
        } else {
            t.titleIcon.isVisible = false
            t.title.isVisible = false
        }
        val data = gson().fromJson(item.phonetic, VoiceBean::class.java)
        t.tvTarget.text = data.result?.target
        t.tvSource.text = data.result?.source
        t.from.text = item.targetText
        t.to.text = item.targetLang

        t.singleTextCopy.setOnClickListener {
            mListener?.onSpeak(data.result?.target ?: "")
        }
        t.singleTextDel.setOnClickListener {
            mListener?.onItemSelect(item)
        }
        t.singleTextPlay.setOnClickListener {
            if (t.singleTextPlay.isAnimating) {
                t.singleTextPlay.cancelAnimation()
                t.singleTextPlay.setImageResource(R.drawable.img_text_play_v7)
                AudioPlayer.stop()
            } else {
                item.speak(data.result?.target ?: "", {
                    t.singleTextPlay.setAnimation("speak_v7.json")
                    t.singleTextPlay.playAnimation()
                }, {
                    t.singleTextPlay.cancelAnimation()
                    t.singleTextPlay.setImageResource(R.drawable.img_text_play_v7)
                })
            }
        }
    }

    /**
     * Dispatch by status: 0 text, 1 single image, 2 multi image, 3 document, 6 voice, 7 talk, 8
     * date header, 9 end footer; any other value leaves every container hidden.
     */
    private fun bindItem(binding: HistoryItemBinding, item: Translate7) {
        // Holders are reused across kinds, so everything a previous bind showed is hidden before
        // the new kind is shown.
        hideAllViews(binding)
        when (item.status) {
            0 -> setText(binding, item)
            1 -> bindImage(binding, item)
            2 -> setMultiImage(binding, item)
            3 -> bindDocument(binding, item)
            6 -> setVoice(binding, item)
            7 -> setTalk(binding, item)
            8 -> bindTime(binding, item)
            9 -> bindNoMore(binding)
        }
    }

    /**
     * Lists every container a binder can show; a new card kind needs its container added here or
     * recycled rows can show two cards.
     */
    private fun hideAllViews(binding: HistoryItemBinding) {
        binding.chatSingleBox.root.isVisible = false
        binding.chatMultiBox.root.isVisible = false
        binding.chatDocBox.root.isVisible = false
        binding.chatTalkBox.root.isVisible = false
        binding.chatTextBox.root.isVisible = false
        binding.time.isVisible = false
        binding.noMore.isVisible = false
    }

    /**
     * Document card: phonetic parses to DocBean, giving file name, size and MIME type, and the
     * download button passes the bean to onDocOpen.
     */
    private fun bindDocument(binding: HistoryItemBinding, item: Translate7) {
        binding.chatDocBox.root.isVisible = true
        val d = binding.chatDocBox
        if (type == HistoryType.ALL) {
            d.titleIcon.isVisible = true
            d.title.isVisible = true
        } else {
            d.titleIcon.isVisible = false
            d.title.isVisible = false
        }
        val docBean = gson().fromJson(item.phonetic, DocBean::class.java)
        // A MIME type absent from supportedTypes falls back to an empty key before the icon
        // lookup.
        val docIcon = MimeTypes.iconFor(MimeTypes.supportedTypes[docBean.mimeType] ?: "")
        d.ivDocType.setImageResource(docIcon)
        d.tvFileName.text = docBean.fileName
        // Formats the byte count to two decimals in a fitting unit, so 1536 bytes shows roughly as
        // 1.50KB.
        d.tvFileSize.text = ConvertUtils.byte2FitMemorySize(docBean.fileSize, 2)
        d.from.text = item.targetText
        d.toLabel.text = item.targetLang
        d.imgToDownload.setOnClickListener { mListener?.onDocOpen(docBean) }
    }

    /**
     * Date header row: timestamps from the current day show a fixed label, any other day shows as
     * year.month.day, for example 2.3.2024 style without the reversed order, as 2024.03.02.
     */
    private fun bindTime(binding: HistoryItemBinding, item: Translate7) {
        binding.time.isVisible = true
        binding.time.text = if (TimeUtils.isToday(item.timestamp)) {
            "今天"
        } else {
            TimeUtils.date2String(Date(item.timestamp), "yyyy.MM.dd")
        }
    }

    /**
     * Callbacks the hosting screen implements; the adapter only reports taps and does no opening,
     * sharing or deleting itself.
     */
    interface Listener {
        fun onImagesClick(beans: ArrayList<DocResult>, position: Int)
        fun onSpeak(text: String)
        fun onItemMore(translate7: Translate7)
        fun onItemSelect(translate7: Translate7)
        fun onItemOpen(translate7: Translate7)
        fun onDocOpen(docBean: DocBean)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Empties the backing list without sending any change notification.
     */
    fun clear() {
        items.clear()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getItem(position: Int): Translate7 {
        return items[position]
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<HistoryItemBinding>,
        position: Int
    ) {
        val item = items[position]
        holder.binding.apply {
            // Resets the width first because bindImage narrows chatBox, and a recycled holder
            // would otherwise keep the narrowed width for other kinds.
            chatBox.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            bindItem(this, item)
        }
    }

    /**
     * Every row inflates the same layout holding all card kinds, so viewType is not used and
     * binding picks the visible part.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = BaseViewHolderWithBinding(
        HistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * Stops the play animation in the text container when a row leaves the screen, so a reused row
     * does not start out looking as if it were playing.
     */
    override fun onViewRecycled(holder: BaseViewHolderWithBinding<HistoryItemBinding>) {
        super.onViewRecycled(holder)
        holder.binding.chatTextBox.singleTextPlay.cancelAnimation()
    }

    /**
     * Diff rules for update: identity by translateId and content by Translate7 equality.
     */
    class ChatDiffCallback(
        private val oldList: List<Translate7>,
        private val newList: List<Translate7>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Two records with the same translateId are treated as the same row, so a changed record
         * is rebound in place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].translateId == newList[newItemPosition].translateId
        }

        /**
         * Falls back to Translate7's equals; if it is identity equality, every re-fetched record
         * counts as changed and is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    /**
     * Computes the diff against the current contents, sends insert, remove, move and change events
     * to the adapter, then copies the new records in.
     */
    fun update(data: List<Translate7>) {
        val diffResult = DiffUtil.calculateDiff(ChatDiffCallback(items, data))
        diffResult.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(data)
    }
}
