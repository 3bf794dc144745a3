/*
 * Displays Translate7 records in a diffed list, where each record's status decides how its
 * phonetic JSON is parsed: 0 as a TextBean, 4 as one DocResult, 5 as a list of DocResult, and 6 as
 * a VoiceBean. Binding fills the source and target texts and the two language names from that
 * parse. The speak button is wired once per holder at creation and parses the same JSON again to
 * get the text to read aloud. While speaking, the button plays a speaking animation and is reset
 * to the play icon by the second callback.
 */
package com.tools.app.v7ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.model.DocResult
import app.model.TextBean
import app.model.VoiceBean
import app.ui.binding.ItemPhraseTextV7Binding
import com.`milavia`.report.sdk.FunReportSdk
import com.google.gson.reflect.TypeToken
import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.gson
import com.tools.app.common.isSpeakableTranslate7
import com.tools.app.common.speak
import com.tools.app.db.Translate7

class PhraseTextAdapter(
    private val onItemTap: ((Translate7) -> Unit)? = null
) : ListAdapter<Translate7, BaseViewHolderWithBinding<ItemPhraseTextV7Binding>>(TranslateDiffCallback()) {

    private var selectedId: Int? = null

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolderWithBinding<ItemPhraseTextV7Binding> {
        val binding = ItemPhraseTextV7Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = BaseViewHolderWithBinding(binding)

        // Set here rather than in onBindViewHolder, so each holder gets one listener that looks up
        // its current item at tap time.
        binding.toSpeak.setOnClickListener {
            FunReportSdk.getInstance().onEvent("text_dia_play")
            // The position is read at click time and is negative when the holder is no longer
            // bound to an adapter row; the check below skips that case.
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) {
                val item = getItem(pos)
                // 取出要朗读的译文
                val data: String = when (item.status) {
                    0 -> gson().fromJson(item.phonetic, TextBean::class.java)?.target ?: ""
                    4 -> gson().fromJson(item.phonetic, DocResult::class.java)?.result?.sumDst ?: ""
                    5 -> {
                        val results = gson().fromJson(
                            item.phonetic, object : TypeToken<ArrayList<DocResult>>() {}.type
                        ) as ArrayList<DocResult>

                        // Each result's translation is followed by a blank line, so results A and
                        // B give A, a blank line, B, and a blank line.
                        buildString {
                            for (result in results) {
                                this.append(result.result.sumDst).append("\n\n")
                            }
                        }
                    }

                    6 -> {
                        val voiceBean = gson().fromJson(item.phonetic, VoiceBean::class.java)
                        voiceBean.result?.target ?: ""
                    }

                    else -> ""
                }
                val itemNew = getItem(pos)
                // The first lambda starts the speaking animation and the second cancels it and
                // restores the play icon; speak decides when each one runs.
                itemNew.speak(data, { binding.toSpeak.apply {
                        setAnimation("speak_v7.json")
                        playAnimation()
                    }
                }, { binding.toSpeak.apply {
                        cancelAnimation()
                        setImageResource(R.drawable.img_text_play_v7)
                    }
                })
            }
        }
        return holder
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemPhraseTextV7Binding>, position: Int
    ) {
        val item = getItem(position)
        val binding = holder.binding
        // Cleared first because holders are reused: an unmatched status or a null parse would
        // otherwise keep the previous row's text.
        binding.source.text = ""
        binding.target.text = ""
        when (item.status) {
            0 -> {
                val p = gson().fromJson(item.phonetic, TextBean::class.java)
                if (p != null) {
                    binding.source.text = p.source
                    binding.target.text = p.target
                }
            }

            4 -> {
                val p = gson().fromJson(item.phonetic, DocResult::class.java)
                if (p != null) {
                    binding.source.text = p.result.sumSrc
                    binding.target.text = p.result.sumDst
                }
            }

            5 -> {
                val p = gson().fromJson(
                    item.phonetic, object : TypeToken<ArrayList<DocResult>>() {}.type
                ) as ArrayList<DocResult>
                val sourceBuilder = StringBuilder()
                val targetBuilder = StringBuilder()
                // Source and target are joined the same way as the spoken text, with each entry
                // followed by a blank line.
                for (i in p) {
                    sourceBuilder.append(i.result.sumSrc).append("\n\n")
                    targetBuilder.append(i.result.sumDst).append("\n\n")
                }
                binding.source.text = sourceBuilder.toString()
                binding.target.text = targetBuilder.toString()
            }

            6 -> {
                val p = gson().fromJson(item.phonetic, VoiceBean::class.java)
                val result = p.result
                if (result != null) {
                    binding.source.text = result.source
                    binding.target.text = result.target
                }
            }
        }
        binding.from.text = getLangDisplayName(item.sourceText)
        binding.to.text = getLangDisplayName(item.sourceLang)

        // GONE removes the button's layout space as well, so rows that cannot be spoken have no
        // gap where the button would be.
        binding.toSpeak.visibility = if (item.isSpeakableTranslate7()) View.VISIBLE else View.GONE
    }

    fun setSelectedId(id: Int?) {
        selectedId = id
    }

}
