/*
 * Lists language strings as rows labelled through getLangDisplayName. A tap reports the raw string
 * from the list to an OnLanguageClickListener. setDark and setOnLanguageClickListener only store
 * state. onBindViewHolder reads the dark flag when a row is bound, and the click lambda reads the
 * listener when tapped. setLanguages replaces the list and rebinds every row.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemLangBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.getLangDisplayName

class LanguageAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemLangBinding>>() {
    private val languages = ArrayList<String>()
    private var darkMode = false
    private var listener: OnLanguageClickListener? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemLangBinding> {
        return BaseViewHolderWithBinding(
            ItemLangBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemLangBinding>,
        position: Int
    ) {
        val lang = languages[position]
        val vb = holder.binding
        vb.lang.text = getLangDisplayName(lang)

        // Dark mode gives white label text at half opacity and a divider line at half opacity.
        // When the flag is false, no colour or alpha is set here.
        if (darkMode) {
            vb.lang.setTextColor(Color.WHITE)
            vb.lang.alpha = 0.5f
            vb.line.alpha = 0.5f
        }

        // The listener is read at tap time, so one set after binding still receives taps.
        vb.root.setOnClickListener { listener?.onLanguageClick(lang) }
    }

    /**
     * There is no notify here, so rows already drawn keep their old styling until they are
     * rebound, for example by setLanguages.
     */
    fun setDark(dark: Boolean) {
        darkMode = dark
    }

    interface OnLanguageClickListener {
        fun onLanguageClick(lang: String)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLanguages(languages: List<String>) {
        this.languages.clear()
        this.languages.addAll(languages)
        notifyDataSetChanged()
    }

    fun setOnLanguageClickListener(l: OnLanguageClickListener) {
        listener = l
    }
}
