/*
 * Renders a chat of Translate7 records in one RecyclerView, where every row inflates the same
 * ChatItemBinding with seven sub-layouts: text, image, multi-image, document, single text, multi
 * text and voice. onBindViewHolder picks a bind method from status, and that method hides the
 * other six boxes, parses the record's phonetic field with gson and sets views from the parsed
 * status. It then places the bubble left or right from type. Taps are forwarded to an optional
 * MessageActionListener, while speech playback is toggled locally through the animated play
 * buttons and the small start/stop action classes. submitList diffs against the current items by
 * translateId, and onViewRecycled cancels the looping progress animations.
 */
package com.tools.app.v7ui.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ResourceUtils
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
import app.ui.binding.ChatItemBinding
import app.model.DocBean
import app.model.DocResult
import app.model.TextBean
import app.model.VoiceBean
import java.io.File

/**
 * listener is nullable, and every callback is invoked with ?., so with no listener all taps other
 * than local playback toggles do nothing.
 */
class MainChatAdapter(private val listener: MessageActionListener?) : RecyclerView.Adapter<BaseViewHolderWithBinding<ChatItemBinding>>() {
    /**
     * Backing list owned by the adapter. submitList copies the elements of the list it is given
     * into this list and does not keep a reference to the given list.
     */
    private val items = mutableListOf<Translate7>()

    /**
     * Receives the taps the adapter does not handle itself. The adapter only swaps icons and
     * starts or stops playback, so any change to stored data, such as the group flag behind
     * isInGroup(), is left to the implementer.
     */
    interface MessageActionListener {
        fun onPlayItem(translate7: Translate7)
        fun onTranslateItem(translate7: Translate7)
        fun onItemClick(translate7: Translate7)
        fun onDeleteItem(translate7: Translate7)
        fun onCopyText(content: String)
        fun onEditText(content: String)
        fun onResend(translate7: Translate7)
        fun onOpenItem(translate7: Translate7)
        fun onDocClick(docBean: DocBean)
        // Gets the whole parsed list plus the tapped index. A single finished image sends a
        // one-element list with index 0.
        fun onSubItemClick(data: ArrayList<DocResult>, index: Int)
        fun onDocRetry(docBean: DocBean)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Binds in two steps: the content box chosen by status, then the bubble alignment chosen by
     * type. A status outside 0–7 leaves the box visibilities from the holder's previous item, and
     * a type other than 0 or 1 keeps the previous gravity, margins and background.
     */
    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ChatItemBinding>, position: Int) {
        val item = items[position]
        // 按消息类型绑定对应的布局
        when (item.status) {
            0 -> setText(holder.binding, item)
            1 -> bindImageMessage(holder.binding, item)
            2 -> setMultiple(holder.binding, item)
            3 -> bindFileMessage(holder.binding, item)
            4 -> setSingleText(holder.binding, item)
            5 -> setMultiText(holder.binding, item)
            // Statuses 6 and 7 share the voice layout, and setVoice does not tell them apart.
            6, 7 -> setVoice(holder.binding, item)
        }
        // The cast requires chatBox to sit in a LinearLayout. The params object is changed in
        // place and assigned back at the end so the new gravity and margins take effect.
        val layoutParams = holder.binding.chatBox.layoutParams as LinearLayout.LayoutParams

        // 按消息方向设置气泡的位置和背景
        when(item.type) {
            // Type 0 is the outgoing bubble. It is pinned to the end, with the wider 36dp gap on
            // the start side, and type 1 mirrors it.
            0 -> {
                layoutParams.gravity = Gravity.END
                layoutParams.leftMargin = 36.dpToPx()
                layoutParams.rightMargin = 16.dpToPx()
                holder.binding.chatBox.background = Utils.getApp().resources.getDrawable(R.drawable.chat_bg_v7_1)
            }

            1 -> {
                layoutParams.gravity = Gravity.START
                layoutParams.leftMargin = 16.dpToPx()
                layoutParams.rightMargin = 36.dpToPx()
                holder.binding.chatBox.background = Utils.getApp().resources.getDrawable(R.drawable.chat_bg_v7_2)
            }
        }
        holder.binding.chatBox.layoutParams = layoutParams
    }

    /**
     * There is only one view type, so every row carries all seven boxes. For that reason each bind
     * method must set the visibility of every box, not only the one it shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ChatItemBinding> {
        return BaseViewHolderWithBinding(ChatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Status 0: phonetic is TextBean JSON. Outgoing (type 0) shows only the source text at wrap
     * width. Incoming (type 1) shows source and translation at a fixed 260dp width, where
     * text.status 1 is success and 2 is failure. Any other text.status leaves the state views as
     * the holder's previous bind left them.
     */
    private fun setText(binding: ChatItemBinding, data: Translate7) {
        binding.chatSingleBox.root.visibility = View.GONE
        binding.chatMultiBox.root.visibility = View.GONE
        binding.chatSingleTextBox.root.visibility = View.GONE
        binding.chatMultiTextBox.root.visibility = View.GONE
        binding.chatDocBox.root.visibility = View.GONE
        binding.chatVoiceBox.root.visibility = View.GONE
        binding.chatTextBox.root.visibility = View.VISIBLE
        val text = gson().fromJson(data.phonetic, TextBean::class.java)
        // The height is reset before branching because the failure branch collapses it to 0, and a
        // recycled holder would otherwise keep that height.
        binding.chatTextBox.textTarget.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        when (data.type) {
            0 -> {
                binding.chatTextBox.textTip.visibility = View.GONE
                binding.chatTextBox.textSource.visibility = View.GONE
                // Outgoing text goes into textTarget, the same view incoming bubbles use for the
                // translation.
                binding.chatTextBox.textTarget.text = text.source
                binding.chatTextBox.gpTranslateResult.visibility = View.GONE
                binding.chatTextBox.successView.visibility = View.GONE
                binding.chatTextBox.textTarget.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            1 -> {
                binding.chatTextBox.successView.visibility = View.VISIBLE
                binding.chatTextBox.gpTranslateResult.visibility = View.VISIBLE
                binding.chatTextBox.textTip.visibility = View.VISIBLE
                binding.chatTextBox.textSource.visibility = View.VISIBLE
                binding.chatTextBox.textTarget.text = text.target
                binding.chatTextBox.textSource.text = text.source
                // Example: a short translation such as "Hi" still gets a 260dp-wide text area
                // here, while the outgoing branch lets the width shrink to fit.
                binding.chatTextBox.textTarget.layoutParams.width = 260.dpToPx()
                when (text.status) {
                    1 -> {
                        binding.chatTextBox.textTarget.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // from receives targetText and to receives targetLang, the same pairing
                        // used by the image, multi-image, document and voice success states.
                        binding.chatTextBox.from.text = data.targetText
                        binding.chatTextBox.to.text = data.targetLang
                        binding.chatTextBox.tvTranslateState.visibility = View.GONE
                        binding.chatTextBox.iconState.visibility = View.GONE
                        binding.chatTextBox.tvReload.visibility = View.GONE
                        binding.chatTextBox.gpTranslateResult.visibility = View.VISIBLE

                        // The frame icon mirrors isInGroup(): the _ed drawable when true, the
                        // plain one when false.
                        if (data.isInGroup()) {
                            Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_ed_v7).into(binding.chatTextBox.singleTextFrame)
                        } else {
                            Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_v7).into(binding.chatTextBox.singleTextFrame)
                        }

                        // The icon is switched right away to the opposite of the current
                        // favourite state, before the listener runs. The listener is expected to
                        // flip the stored flag so the next bind agrees with what the icon shows.
                        binding.chatTextBox.singleTextFrame.setOnClickListener {
                            val edit = !data.isInGroup()
                            if (edit) {
                                Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_ed_v7).into(binding.chatTextBox.singleTextFrame)
                            } else {
                                Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_v7).into(binding.chatTextBox.singleTextFrame)
                            }

                            listener?.onTranslateItem(data)
                        }

                        binding.chatTextBox.singleTextCopy.setOnClickListener {
                            // Copies the translated text, not the source.
                            listener?.onCopyText(text.target)
                        }

                        binding.chatTextBox.singleTextDel.setOnClickListener {
                            listener?.onPlayItem(data)
                        }

                        // The button's running animation decides between stop and start. The
                        // first callback starts the speaking animation when speech starts. The
                        // second resets the play icon when it ends.
                        binding.chatTextBox.singleTextPlay.setOnClickListener {
                            if (binding.chatTextBox.singleTextPlay.isAnimating) {
                                binding.chatTextBox.singleTextPlay.cancelAnimation()
                                binding.chatTextBox.singleTextPlay.setImageResource(R.drawable.img_text_play_v7)
                                AudioPlayer.stop()
                            } else {
                                // TextStartAction and TextStopAction act on
                                // chatTextBox.singleTextPlay, the same button whose isAnimating is
                                // tested above. The stop action's cancelAnimation is what lets the
                                // next tap start speech again.
                                data.speak(text.target, TextStartAction(binding), TextStopAction(binding))
                            }
                        }
                    }

                    2 -> {
                        // A height of 0 hides the translation line in the failed state. The
                        // success branch and the top of setText restore WRAP_CONTENT.
                        binding.chatTextBox.textTarget.layoutParams.height = 0
                        binding.chatTextBox.gpTranslateResult.visibility = View.GONE
                        binding.chatTextBox.tvTranslateState.text = "翻译失败,请点击"
                        binding.chatTextBox.tvTranslateState.visibility = View.VISIBLE
                        binding.chatTextBox.iconState.visibility = View.VISIBLE
                        binding.chatTextBox.tvReload.visibility = View.VISIBLE
                        // Assigning flags replaces every flag the paint already had, so
                        // anti-aliasing is switched on again afterwards.
                        binding.chatTextBox.tvReload.paint.apply {
                            flags = Paint.UNDERLINE_TEXT_FLAG
                            isAntiAlias = true
                        }

                        binding.chatTextBox.tvReload.setOnClickListener {
                            // A retry after a failed translation is reported through onItemClick
                            // with the whole record.
                            listener?.onItemClick(data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Status 1: a single image bubble. Its overlays follow DocResult.status on incoming items,
     * where 0 is running, 1 is done and 2 is failed.
     */
    private fun bindImageMessage(binding: ChatItemBinding, data: Translate7) {
        binding.chatTextBox.root.visibility = View.GONE
        binding.chatMultiBox.root.visibility = View.GONE
        binding.chatSingleTextBox.root.visibility = View.GONE
        binding.chatMultiTextBox.root.visibility = View.GONE
        binding.chatSingleBox.root.visibility = View.VISIBLE
        binding.chatDocBox.root.visibility = View.GONE
        binding.chatVoiceBox.root.visibility = View.GONE
        // For images, type 1 means the incoming bubble, and its phonetic field is a DocResult
        // JSON. Type 0 means the outgoing bubble, where phonetic is used directly as a local
        // file path.
        binding.chatSingleBox.imageBoxImg.setOnClickListener(null)
        when (data.type) {
            1 -> {
                try {
                    val image = gson().fromJson(data.phonetic, DocResult::class.java)

                    when (image.status) {
                        0 -> {
                            binding.chatSingleBox.imageBoxAmplify.visibility = View.GONE
                            binding.chatSingleBox.imageProgressView.visibility = View.VISIBLE
                            binding.chatSingleBox.imageSuccessView.visibility = View.GONE
                            binding.chatSingleBox.imageFailView.visibility = View.GONE
                            binding.chatSingleBox.imageStatusView.visibility = View.VISIBLE
                            binding.chatSingleBox.imageStatusLoad.visibility = View.VISIBLE
                            binding.chatSingleBox.imageStatusFail.visibility = View.GONE

                            // While the job is still running, the local source image is shown
                            // under the progress overlay. The translated pasteImgPath is only used
                            // once the job has status 1.
                            Glide.with(Utils.getApp()).load(File(image.path)).into(binding.chatSingleBox.imageBoxImg)

                            // Both progress animations loop until onViewRecycled cancels them, or
                            // until the holder is rebound into a state that hides them.
                            binding.chatSingleBox.imageProgressLoad.playAnimation()
                            binding.chatSingleBox.imageStatusLoad.playAnimation()
                        }

                        1 -> {
                            binding.chatSingleBox.imageBoxAmplify.visibility = View.VISIBLE
                            binding.chatSingleBox.imageProgressView.visibility = View.GONE
                            binding.chatSingleBox.imageSuccessView.visibility = View.VISIBLE
                            binding.chatSingleBox.imageFailView.visibility = View.GONE
                            binding.chatSingleBox.imageStatusView.visibility = View.GONE

                            binding.chatSingleBox.imageMoreOriginal.text = data.targetText
                            binding.chatSingleBox.imageMoreTranslate.text = data.targetLang
                            // The finished image comes from result.pasteImgPath, while the running
                            // and failed states load the local source at image.path.
                            Glide.with(Utils.getApp()).load(image.result.pasteImgPath).into(binding.chatSingleBox.imageBoxImg)

                            binding.chatSingleBox.imageShare.setOnClickListener {
                                listener?.onOpenItem(data)
                            }

                            binding.chatSingleBox.imageMoreSave.setOnClickListener {
                                listener?.onResend(data)
                            }
                            binding.chatSingleBox.imageMoreText.setOnClickListener {
                                listener?.onDeleteItem(data)
                            }
                            binding.chatSingleBox.imageBoxImg.setOnClickListener {
                                // Only a finished image opens the preview, as a one-element list
                                // at index 0.
                                listener?.onSubItemClick(arrayListOf(image), 0)
                            }
                        }

                        2 -> {
                            binding.chatSingleBox.imageBoxAmplify.visibility = View.GONE
                            binding.chatSingleBox.imageProgressView.visibility = View.GONE
                            binding.chatSingleBox.imageSuccessView.visibility = View.GONE
                            binding.chatSingleBox.imageFailView.visibility = View.VISIBLE
                            binding.chatSingleBox.imageStatusView.visibility = View.VISIBLE
                            binding.chatSingleBox.imageStatusFail.visibility = View.VISIBLE
                            binding.chatSingleBox.imageStatusLoad.visibility = View.GONE

                            // A failed job falls back to showing the local source image under the
                            // fail overlay.
                            Glide.with(Utils.getApp()).load(File(image.path)).into(binding.chatSingleBox.imageBoxImg)

                            binding.chatSingleBox.failBtn.setOnClickListener { listener?.onItemClick(data) }
                        }
                    }
                } catch (e: Exception) {

                }
            }

            0 -> {
                binding.chatSingleBox.imageBoxAmplify.visibility = View.GONE
                binding.chatSingleBox.imageProgressView.visibility = View.GONE
                binding.chatSingleBox.imageSuccessView.visibility = View.GONE
                binding.chatSingleBox.imageFailView.visibility = View.GONE
                binding.chatSingleBox.imageStatusView.visibility = View.GONE

                // Here phonetic is not JSON; it is wrapped directly in a File.
                Glide.with(Utils.getApp()).load(File(data.phonetic)).into(binding.chatSingleBox.imageBoxImg)
            }
        }
    }

    /**
     * Status 4: phonetic is a single DocResult JSON, and only result.sumDst is shown, copied and
     * spoken. There is no branch on type or status, so every record with this status gets the same
     * layout.
     */
    private fun setSingleText(binding: ChatItemBinding, data: Translate7) {
        binding.chatSingleBox.root.visibility = View.GONE
        binding.chatMultiBox.root.visibility = View.GONE
        binding.chatMultiTextBox.root.visibility = View.GONE
        binding.chatSingleTextBox.root.visibility = View.VISIBLE
        binding.chatDocBox.root.visibility = View.GONE
        binding.chatTextBox.root.visibility = View.GONE
        binding.chatVoiceBox.root.visibility = View.GONE

        val docResult = gson().fromJson(data.phonetic, DocResult::class.java)

        binding.chatSingleTextBox.singleTextText.text = docResult.result.sumDst

        if (data.isInGroup()) {
            Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_ed_v7).into(binding.chatSingleTextBox.singleTextFrame)
        } else {
            Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_v7).into(binding.chatSingleTextBox.singleTextFrame)
        }

        binding.chatSingleTextBox.singleTextDel.setOnClickListener {
            listener?.onPlayItem(data)
        }

        binding.chatSingleTextBox.singleTextCopy.setOnClickListener {
            listener?.onCopyText(docResult.result.sumDst)
        }

        // Same immediate icon flip before the listener as in the text bubble.
        binding.chatSingleTextBox.singleTextFrame.setOnClickListener {
            val edit = !data.isInGroup()
            if (edit) {
                Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_ed_v7).into(binding.chatSingleTextBox.singleTextFrame)
            } else {
                Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_v7).into(binding.chatSingleTextBox.singleTextFrame)
            }

            listener?.onTranslateItem(data)
        }

        binding.chatSingleTextBox.singleTextPlay.setOnClickListener {
            // The text is read at tap time from the docResult captured when the row was bound.
            val text = docResult.result.sumDst

            if (binding.chatSingleTextBox.singleTextPlay.isAnimating) {
                binding.chatSingleTextBox.singleTextPlay.cancelAnimation()
                binding.chatSingleTextBox.singleTextPlay.setImageResource(R.drawable.img_text_play_v7)
                AudioPlayer.stop()
            } else {
                data.speak(text, SingleTextStartAction(binding), SingleTextStopAction(binding))
            }
        }
    }

    /**
     * Status 5: phonetic is a JSON array of DocResult. Each entry gets a row in a nested vertical
     * list, and the entries' sumDst values joined together form the text that is copied and
     * spoken.
     */
    private fun setMultiText(binding: ChatItemBinding, data: Translate7) {
        binding.chatMultiBox.root.visibility = View.GONE
        binding.chatSingleBox.root.visibility = View.GONE
        binding.chatSingleTextBox.root.visibility = View.GONE
        binding.chatTextBox.root.visibility = View.GONE
        binding.chatDocBox.root.visibility = View.GONE

        binding.chatMultiTextBox.root.visibility = View.VISIBLE
        binding.chatVoiceBox.root.visibility = View.GONE
        val beanList = gson().fromJson<ArrayList<DocResult>>(data.phonetic, object : TypeToken<ArrayList<DocResult>>() {}.type)
        // A new MultiTextAdapter and LinearLayoutManager are created on every bind, replacing
        // whatever the holder's previous item installed.
        val multiTextItemAdapter = MultiTextAdapter()
        val layoutManager = LinearLayoutManager(Utils.getApp())
        binding.chatMultiTextBox.multiTextList.layoutManager = layoutManager
        binding.chatMultiTextBox.multiTextList.adapter = multiTextItemAdapter
        multiTextItemAdapter.setData(beanList)

        // Example: entries with sumDst "A" and "B" give "A\n\nB\n\n", trailing blank line
        // included. The copy and play taps both use this builder.
        val str = java.lang.StringBuilder()
        beanList.forEach {
            str.append(it.result.sumDst).append("\n\n")
        }

        if (data.isInGroup()) {
            Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_ed_v7).into(binding.chatMultiTextBox.multiTextFrame)
        } else {
            Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_v7).into(binding.chatMultiTextBox.multiTextFrame)
        }
        binding.chatMultiTextBox.multiTextDel.setOnClickListener {
            listener?.onPlayItem(data)
        }
        binding.chatMultiTextBox.multiTextCopy.setOnClickListener {
            listener?.onCopyText(str.toString())
        }
        binding.chatMultiTextBox.multiTextFrame.setOnClickListener {
            val edit = !data.isInGroup()
            if (edit) {
                Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_ed_v7).into(binding.chatMultiTextBox.multiTextFrame)
            } else {
                Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_v7).into(binding.chatMultiTextBox.multiTextFrame)
            }

            listener?.onTranslateItem(data)
        }

        binding.chatMultiTextBox.multiTextPlay.setOnClickListener {
            if (binding.chatMultiTextBox.multiTextPlay.isAnimating) {
                binding.chatMultiTextBox.multiTextPlay.cancelAnimation()
                binding.chatMultiTextBox.multiTextPlay.setImageResource(R.drawable.img_text_play_v7)
                AudioPlayer.stop()
            } else {
                // MultiTextStartAction and MultiTextStopAction act on multiTextPlay, the button
                // whose isAnimating decides between stop and start.
                data.speak(str.toString(), MultiTextStartAction(binding), MultiTextStopAction(binding))
            }
        }
    }

    /**
     * Status 2: several images from one JSON array shown in a horizontal list. Outgoing bubbles
     * only show how many were sent. Incoming bubbles tally the entries' statuses into one of three
     * states: pending, all succeeded or partly failed.
     */
    private fun setMultiple(binding: ChatItemBinding, data: Translate7) {
        binding.chatSingleBox.root.visibility = View.GONE
        binding.chatMultiBox.root.visibility = View.VISIBLE
        binding.chatDocBox.root.visibility = View.GONE
        binding.chatMultiTextBox.root.visibility = View.GONE
        binding.chatTextBox.root.visibility = View.GONE
        binding.chatSingleTextBox.root.visibility = View.GONE
        binding.chatVoiceBox.root.visibility = View.GONE
        // The width is reset to WRAP_CONTENT on every bind because the failure branch may widen it
        // to 240dp. The cast requires a ConstraintLayout parent, and the params are assigned back
        // at the end.
        val layoutParams = binding.chatMultiBox.root.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        val beanList = gson().fromJson<ArrayList<DocResult>>(data.phonetic, object : TypeToken<ArrayList<DocResult>>() {}.type)
        // A sub-item tap reports the full parsed list and the tapped position, so the listener can
        // page through all images.
        val subItemAdapter = SubItemAdapter(object:SubItemAdapter.SubItemClickListener{
            override fun onItemClick(position: Int) {
                listener?.onSubItemClick(beanList, position)
            }

        })
        val layoutManager = LinearLayoutManager(Utils.getApp(), LinearLayoutManager.HORIZONTAL, false)
        binding.chatMultiBox.list.layoutManager = layoutManager
        binding.chatMultiBox.list.adapter = subItemAdapter
        subItemAdapter.setData(beanList)
        when (data.type) {
            0 -> {

                binding.chatMultiBox.successView.visibility = View.GONE
                binding.chatMultiBox.progressView.visibility = View.GONE
                binding.chatMultiBox.failView.visibility = View.GONE
                binding.chatMultiBox.sendCount.visibility = View.VISIBLE
                // Example: three entries format multi_send_count with 3.
                binding.chatMultiBox.sendCount.text = String.format(Utils.getApp().resources.getString(R.string.multi_send_count), beanList.size)
            }

            1 -> {
                binding.chatMultiBox.sendCount.visibility = View.GONE

                // In the tally, status 0 marks the bubble pending, status 1 counts as a success,
                // and any other status counts only toward failures.
                var successCount = 0
                var pending = false
                beanList.forEach {
                    when (it.status) {
                        0 -> {
                            pending = true
                        }

                        1 -> {
                            successCount++
                        }
                    }
                }
                // Pending takes priority. With statuses [1, 0, 2] the progress view appears and
                // multi_count is formatted with 1 and 3, even though one entry has already failed.
                if (pending) {
                    binding.chatMultiBox.successView.visibility = View.GONE
                    binding.chatMultiBox.progressView.visibility = View.VISIBLE
                    binding.chatMultiBox.failView.visibility = View.GONE

                    binding.chatMultiBox.progressText.text = String.format(Utils.getApp().resources.getString(R.string.multi_count), successCount, beanList.size)

                    binding.chatMultiBox.progressLoad.playAnimation()
                } else if (successCount == beanList.size) {
                    binding.chatMultiBox.successView.visibility = View.VISIBLE
                    binding.chatMultiBox.progressView.visibility = View.GONE
                    binding.chatMultiBox.failView.visibility = View.GONE

                    binding.chatMultiBox.successOriginal.text = data.targetText
                    binding.chatMultiBox.successTranslate.text = data.targetLang
                    binding.chatMultiBox.successCount.text = String.format(Utils.getApp().resources.getString(R.string.multi_count), successCount, beanList.size)

                    binding.chatMultiBox.successShare.setOnClickListener {
                        listener?.onOpenItem(data)
                    }
                    binding.chatMultiBox.successSave.setOnClickListener {
                        listener?.onResend(data)
                    }
                    binding.chatMultiBox.successText.setOnClickListener {
                        listener?.onDeleteItem(data)
                    }
                } else {
                    // Example: statuses [1, 2] give one failure for multi_fail_text and 1 of 2 for
                    // multi_count. With at most two entries the bubble is widened to 240dp.
                    if (beanList.size <= 2) layoutParams.width = 240.dpToPx()
                    binding.chatMultiBox.successView.visibility = View.GONE
                    binding.chatMultiBox.progressView.visibility = View.GONE
                    binding.chatMultiBox.failView.visibility = View.VISIBLE

                    binding.chatMultiBox.failText.text = String.format(Utils.getApp().resources.getString(R.string.multi_fail_text), beanList.size - successCount)
                    binding.chatMultiBox.failCount.text = String.format(Utils.getApp().resources.getString(R.string.multi_count), successCount, beanList.size)

                    binding.chatMultiBox.failBtn.setOnClickListener {
                        listener?.onItemClick(data)
                    }
                }
            }
        }
        // Assigning the params back applies the WRAP_CONTENT or 240dp width chosen above.
        binding.chatMultiBox.root.layoutParams = layoutParams
    }

    /**
     * Status 3: phonetic is DocBean JSON. The type icon comes from the MIME lookup. Outgoing cards
     * show only name and size, while incoming ones add the translation state from doc.status.
     */
    private fun bindFileMessage(binding: ChatItemBinding, data: Translate7) {
        binding.chatSingleBox.root.visibility = View.GONE
        binding.chatMultiBox.root.visibility = View.GONE
        binding.chatSingleTextBox.root.visibility = View.GONE
        binding.chatMultiTextBox.root.visibility = View.GONE
        binding.chatTextBox.root.visibility = View.GONE
        binding.chatVoiceBox.root.visibility = View.GONE

        binding.chatDocBox.root.visibility = View.VISIBLE
        binding.chatDocBox.root.setOnClickListener(null)
        val doc = gson().fromJson(data.phonetic, DocBean::class.java)

        // An unlisted mimeType gives null, and iconFor then receives an empty string.
        val mime = MimeTypes.supportedTypes[doc.mimeType]
        binding.chatDocBox.ivDocType.setImageResource(MimeTypes.iconFor(mime ?: ""))

        // Type 0 is the outgoing file card: name and size only, with no translation state.
        if (data.type == 0) {
            binding.chatDocBox.imageSuccessView.visibility = View.GONE
            binding.chatDocBox.fileLoading.visibility = View.GONE
            binding.chatDocBox.tvFileName.text = doc.fileName
            // fileSize is in bytes and is shown scaled to a fitting unit with two decimal places.
            binding.chatDocBox.tvFileSize.text = ConvertUtils.byte2FitMemorySize(doc.fileSize, 2)

        } else {
            binding.chatDocBox.imageSuccessView.visibility = View.VISIBLE
            binding.chatDocBox.tvFileName.text = doc.fileName
            binding.chatDocBox.tvFileSize.text = ConvertUtils.byte2FitMemorySize(doc.fileSize, 2)
            // The reload tap is attached in every incoming state, but tvReload is only visible for
            // status 2.
            binding.chatDocBox.tvReload.setOnClickListener { listener?.onItemClick(data) }
            binding.chatDocBox.fileLoading.visibility = View.GONE
            // Both loaders start hidden, and only status 0 shows and starts them.
            binding.chatDocBox.lvProgressLoad.visibility = View.GONE

            when (doc.status) {
                0 -> {
                    binding.chatDocBox.fileLoading.visibility = View.VISIBLE
                    binding.chatDocBox.gpTranslateResult.visibility = View.GONE
                    binding.chatDocBox.tvTranslateState.visibility = View.VISIBLE
                    binding.chatDocBox.lvProgressLoad.visibility = View.VISIBLE
                    binding.chatDocBox.iconState.visibility = View.GONE
                    binding.chatDocBox.tvReload.visibility = View.GONE
                    binding.chatDocBox.tvTranslateState.text = "翻译中"
                    binding.chatDocBox.fileLoading.playAnimation()
                    binding.chatDocBox.lvProgressLoad.playAnimation()
                }

                1 -> {
                    binding.chatDocBox.from.text = data.targetText
                    binding.chatDocBox.toLabel.text = data.targetLang
                    binding.chatDocBox.tvTranslateState.visibility = View.GONE
                    binding.chatDocBox.iconState.visibility = View.GONE
                    binding.chatDocBox.tvReload.visibility = View.GONE
                    binding.chatDocBox.gpTranslateResult.visibility = View.VISIBLE
                    // Only a translated document makes the whole card clickable. Other states
                    // clear the card's listener.
                    binding.chatDocBox.root.setOnClickListener {
                        listener?.onDocClick(doc)
                    }
                    binding.chatDocBox.imgToDownload.setOnClickListener {
                        // The download control passes the parsed DocBean to onDocRetry.
                        listener?.onDocRetry(doc)
                    }
                }

                2 -> {
                    binding.chatDocBox.gpTranslateResult.visibility = View.GONE
                    binding.chatDocBox.tvTranslateState.text = "翻译失败,请点击"
                    binding.chatDocBox.tvTranslateState.visibility = View.VISIBLE
                    binding.chatDocBox.iconState.visibility = View.VISIBLE
                    binding.chatDocBox.tvReload.visibility = View.VISIBLE
                    // Same paint flag reset as in the text bubble's failure state.
                    binding.chatDocBox.tvReload.paint.apply {
                        flags = Paint.UNDERLINE_TEXT_FLAG
                        isAntiAlias = true
                    }
                }
            }
        }
    }

    /**
     * Statuses 6 and 7: phonetic is VoiceBean JSON with voicePath, status and an optional result.
     * Outgoing (type 0) shows the recorded clip and its recognition state. Any other type shows
     * the recognised source text and its translation.
     */
    private fun setVoice(binding: ChatItemBinding, item: Translate7) {
        binding.chatDocBox.root.visibility = View.GONE
        binding.chatMultiBox.root.visibility = View.GONE
        binding.chatSingleTextBox.root.visibility = View.GONE
        binding.chatMultiTextBox.root.visibility = View.GONE

        binding.chatSingleBox.root.visibility = View.GONE
        binding.chatTextBox.root.visibility = View.GONE

        binding.chatVoiceBox.root.visibility = View.VISIBLE
        val voiceBean = gson().fromJson(item.phonetic, VoiceBean::class.java)

        if (item.type == 0) {
            binding.chatVoiceBox.lvTransLoad.visibility = View.GONE
            binding.chatVoiceBox.gpSenderVoice.visibility = View.VISIBLE
            binding.chatVoiceBox.gpRecipientVoice.visibility = View.GONE
            binding.chatVoiceBox.successView.visibility = View.GONE

            // The toggle checks AudioPlayer.isPlaying(), which is the player's state rather than
            // this row's. A tap while any audio is playing therefore stops it instead of starting
            // this clip.
            binding.chatVoiceBox.ivPlayVoice.setOnClickListener {
                if (AudioPlayer.isPlaying()) {
                    binding.chatVoiceBox.ivPlayVoice.setImageResource(R.drawable.ic_voice_play_v7)
                    AudioPlayer.stopAudioTrack()
                } else {
                    binding.chatVoiceBox.ivPlayVoice.setImageResource(R.drawable.ic_voice_pause_v7)
                    // The pause icon is set before playback starts, and PlayIconResetListener
                    // swaps it back when the player reports onDone.
                    AudioPlayer.playPcmInBackground(voiceBean.voicePath, PlayIconResetListener(binding))
                }
            }

            when (voiceBean.status) {
                0 -> {
                    binding.chatVoiceBox.ivCopy.visibility = View.GONE
                    binding.chatVoiceBox.ivEdit.visibility = View.GONE
                    binding.chatVoiceBox.lvVoiceLoad.visibility = View.VISIBLE
                    binding.chatVoiceBox.tvVoiceState.text = "语音解析中"

                    binding.chatVoiceBox.lvVoiceLoad.playAnimation()

                    binding.chatVoiceBox.tvVoiceState.setTextColor(Color.parseColor("#1174FF"))
                }

                1 -> {
                    binding.chatVoiceBox.ivCopy.visibility = View.VISIBLE
                    binding.chatVoiceBox.ivEdit.visibility = View.VISIBLE
                    binding.chatVoiceBox.lvVoiceLoad.visibility = View.GONE
                    binding.chatVoiceBox.tvVoiceState.setTextColor(Color.parseColor("#2C2C36"))
                    // With a null result the state text keeps whatever the previous bind left in
                    // it.
                    voiceBean.result?.let {
                        binding.chatVoiceBox.tvVoiceState.text = it.source
                    }
                    binding.chatVoiceBox.ivCopy.setOnClickListener {
                        // Copy and edit fall back to an empty string when recognition produced no
                        // result.
                        listener?.onCopyText(voiceBean.result?.source ?: "")
                    }
                    binding.chatVoiceBox.ivEdit.setOnClickListener {
                        listener?.onEditText(voiceBean.result?.source ?: "")
                    }
                }

                2 -> {
                    binding.chatVoiceBox.ivCopy.visibility = View.GONE
                    binding.chatVoiceBox.ivEdit.visibility = View.GONE
                    binding.chatVoiceBox.lvVoiceLoad.visibility = View.GONE
                    binding.chatVoiceBox.tvVoiceState.text = "解析失败,重新输入..."
                    binding.chatVoiceBox.tvVoiceState.setTextColor(Color.parseColor("#FF4A22"))
                }
            }
        } else {
            binding.chatVoiceBox.lvVoiceLoad.visibility = View.GONE

            binding.chatVoiceBox.successView.visibility = View.VISIBLE
            binding.chatVoiceBox.gpSenderVoice.visibility = View.GONE
            binding.chatVoiceBox.gpRecipientVoice.visibility = View.VISIBLE


            binding.chatVoiceBox.tvReload.setOnClickListener { listener?.onItemClick(item) }
            voiceBean.result?.let {
                binding.chatVoiceBox.voiceTextSource.text = it.source
                binding.chatVoiceBox.voiceTextTarget.text = it.target
            }
            // The icon's bounds run from 8dp on the left to intrinsicWidth + 18dp on the right,
            // 17dp tall, so it is drawn intrinsicWidth + 10dp wide. setCompoundDrawables uses
            // these bounds as given.
            val drawable = ResourceUtils.getDrawable(R.drawable.ic_voice_v7)
            drawable.setBounds(8.dpToPx(), 0, drawable.intrinsicWidth + 18.dpToPx(), 17.dpToPx())

            // Copy and edit belong only to the outgoing layout, so they are hidden for every
            // incoming state.
            binding.chatVoiceBox.ivCopy.visibility = View.GONE
            binding.chatVoiceBox.ivEdit.visibility = View.GONE
            when (voiceBean.status) {
                0 -> {
                    binding.chatVoiceBox.gpTranslateResult.visibility = View.GONE
                    binding.chatVoiceBox.tvTranslateState.visibility = View.VISIBLE
                    binding.chatVoiceBox.iconState.visibility = View.GONE
                    binding.chatVoiceBox.tvReload.visibility = View.GONE
                    binding.chatVoiceBox.lvTransLoad.visibility = View.VISIBLE
                    // The translation line is collapsed while translating. Status 1 restores
                    // WRAP_CONTENT and status 2 collapses it again.
                    binding.chatVoiceBox.voiceTextTarget.layoutParams.height = 0

                    binding.chatVoiceBox.tvTranslateState.text = "翻译中"
                    binding.chatVoiceBox.voiceTextSource.text = "语音"
                    binding.chatVoiceBox.lvTransLoad.playAnimation()
                    binding.chatVoiceBox.voiceTextSource.setCompoundDrawables(null, null, drawable, null)
                }

                1 -> {
                    binding.chatVoiceBox.voiceTextTarget.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    // Removes the voice icon that states 0 and 2 attach to the source line.
                    binding.chatVoiceBox.voiceTextSource.setCompoundDrawables(null, null, null, null)
                    binding.chatVoiceBox.from.text = item.targetText
                    binding.chatVoiceBox.to.text = item.targetLang
                    binding.chatVoiceBox.tvTranslateState.visibility = View.GONE
                    binding.chatVoiceBox.iconState.visibility = View.GONE
                    binding.chatVoiceBox.tvReload.visibility = View.GONE
                    binding.chatVoiceBox.gpTranslateResult.visibility = View.VISIBLE
                    binding.chatVoiceBox.lvTransLoad.visibility = View.GONE

                    if (item.isInGroup()) {
                        Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_ed_v7).into(binding.chatVoiceBox.singleTextFrame)
                    } else {
                        Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_v7).into(binding.chatVoiceBox.singleTextFrame)
                    }

                    binding.chatVoiceBox.singleTextFrame.setOnClickListener {
                        val edit = !item.isInGroup()
                        if (edit) {
                            Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_ed_v7).into(binding.chatVoiceBox.singleTextFrame)
                        } else {
                            Glide.with(Utils.getApp()).load(R.drawable.img_text_frame_v7).into(binding.chatVoiceBox.singleTextFrame)
                        }

                        listener?.onTranslateItem(item)
                    }
                    binding.chatVoiceBox.singleTextCopy.setOnClickListener {
                        // Copies the translated text, with an empty string when there is no
                        // result.
                        listener?.onCopyText(voiceBean.result?.target ?: "")
                    }
                    binding.chatVoiceBox.singleTextDel.setOnClickListener {
                        listener?.onPlayItem(item)
                    }
                    // 播放接收语音的文本
                    binding.chatVoiceBox.singleTextPlay.setOnClickListener {
                        val text = voiceBean.result?.target ?: ""

                        if (binding.chatVoiceBox.singleTextPlay.isAnimating) {
                            binding.chatVoiceBox.singleTextPlay.cancelAnimation()
                            binding.chatVoiceBox.singleTextPlay.setImageResource(R.drawable.img_text_play_v7)
                            AudioPlayer.stop()
                        } else {
                            // VoiceStartAction and VoiceStopAction act on
                            // chatVoiceBox.singleTextPlay, the button tested by isAnimating above.
                            item.speak(text, VoiceStartAction(binding), VoiceStopAction(binding))
                        }
                    }
                }

                2 -> {
                    binding.chatVoiceBox.gpTranslateResult.visibility = View.GONE
                    binding.chatVoiceBox.tvTranslateState.visibility = View.VISIBLE
                    binding.chatVoiceBox.iconState.visibility = View.VISIBLE
                    binding.chatVoiceBox.tvReload.visibility = View.VISIBLE
                    binding.chatVoiceBox.lvTransLoad.visibility = View.GONE
                    binding.chatVoiceBox.voiceTextTarget.layoutParams.height = 0
                    binding.chatVoiceBox.tvTranslateState.text = "翻译失败,请点击"
                    binding.chatVoiceBox.voiceTextSource.text = "语音"
                    binding.chatVoiceBox.voiceTextSource.setCompoundDrawables(null, null, drawable, null)
                    binding.chatVoiceBox.tvReload.paint.apply {
                        flags = Paint.UNDERLINE_TEXT_FLAG
                        isAntiAlias = true
                    }
                }
            }
        }
    }

    /**
     * Binding a new item only hides views and does not stop their animations, so every looping
     * loader that the bind methods start is cancelled here.
     */
    override fun onViewRecycled(holder: BaseViewHolderWithBinding<ChatItemBinding>) {
        super.onViewRecycled(holder)

        val binding = holder.binding

        // 停止图片状态加载动画
        binding.chatSingleBox.imageStatusLoad.cancelAnimation()
        // 停止图片生成中的动画
        binding.chatSingleBox.imageProgressLoad.cancelAnimation()
        // 停止多图发送动画
        binding.chatMultiBox.progressLoad.cancelAnimation()
        // 停止文件加载动画
        binding.chatDocBox.fileLoading.cancelAnimation()
        binding.chatDocBox.lvProgressLoad.cancelAnimation()
        // 停止语音相关动画
        binding.chatVoiceBox.lvVoiceLoad.cancelAnimation()
        binding.chatVoiceBox.lvTransLoad.cancelAnimation()
    }

    /**
     * Rows count as the same item when translateId matches. Their content counts as unchanged when
     * Translate7's equals returns true, and only then does DiffUtil skip rebinding.
     */
    class MessageDiffCallback(private val oldList: MutableList<Translate7>, private val newList: MutableList<Translate7>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].translateId == newList[newItemPosition].translateId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    fun submitList(data: MutableList<Translate7>) {
        // calculateDiff compares items with data before either is changed. data should be a
        // different list object from items, because clear() runs before addAll(data).
        val diffResult = DiffUtil.calculateDiff(MessageDiffCallback(items, data))
        diffResult.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(data)
    }

    /**
     * 重置播放按钮: resets the voice box play icon once playback reports completion through onDone.
     */
    class PlayIconResetListener(
        private val binding: ChatItemBinding
    ) : AudioPlayer.CompletionCallback {

        override fun onDone() {
            binding.chatVoiceBox.ivPlayVoice.setImageResource(
                R.drawable.ic_voice_play_v7
            )
        }
    }

}
