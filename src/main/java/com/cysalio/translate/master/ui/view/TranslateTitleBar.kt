/*
 * A title bar with source and target language labels, a swap icon and a back icon, styled light or
 * dark from the isDark XML attribute. Tapping a label opens a popup list of language codes; a pick
 * goes through that side's property setter, which refreshes the label, and then the
 * OnLanguageChangedListener gets both codes. Swapping exchanges the codes and notifies the same
 * listener. The target never holds "auto": the setter and the swap both turn it into "en".
 */
package com.cysalio.translate.master.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.EmptySingleton
import com.tools.app.R
import com.tools.app.common.dpToPx
import com.tools.app.common.MimeTypes
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.setRoundCorners
import com.tools.app.flowbus.postEvent
import com.tools.app.ui.adapter.LanguageAdapter
import app.ui.binding.TranslateTopBarBinding
import kotlin.jvm.internal.Ref

class TranslateTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: TranslateTopBarBinding = TranslateTopBarBinding.inflate(LayoutInflater.from(context), this)

    var srcLang = "auto"
    var dstLang = "en"
    private var isDark = false

    /**
     * This only updates the flag. Colours already applied in applyAttributes stay, but later
     * popups and the event posted on label taps follow the new value.
     */
    fun setDark(isDark: Boolean) {
        this.isDark = isDark
    }

    interface OnLanguageChangedListener {
        fun onLanguageChanged(src: String, dst: String)
    }

    private var callback: OnLanguageChangedListener? = null
    /**
     * This property and setLanguageChangedListener write the same field, so whichever call comes
     * last wins.
     */
    var mCallback: OnLanguageChangedListener?
        get() = callback
        set(value) {
            callback = value
        }

    /**
     * applyAttributes goes through the setters, which also fill the label texts; the plain
     * assignments after it reset the codes without touching the labels.
     */
    init {
        applyAttributes(context, attrs, defStyleAttr)
        srcLang = "auto"
        dstLang = "en"
    }

    var srcLanguage: String
        get() = srcLang
        set(value) {
            srcLang = value
            binding.langFromText.text = getLangDisplayName(srcLang)
        }

    var dstLanguage: String
        get() = dstLang
        set(value) {
            // "auto" only makes sense as a source, so a target of "auto" is stored and shown as
            // "en".
            dstLang = if (value == "auto") "en" else value
            binding.langToText.text = getLangDisplayName(dstLang)
        }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.TranslateTitleBar, defStyleAttr, 0).apply {
            isDark = getBoolean(R.styleable.TranslateTitleBar_isDark, false)
            recycle()
        }

        if (isDark) {
            binding.root.setBackgroundColor(Color.BLACK)
            binding.backIcon.visibility = View.GONE

            binding.langFromText.setTextColor(Color.WHITE)
            binding.langToText.setTextColor(Color.WHITE)

            binding.langFromText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_choose_language_dark, 0)
            binding.langToText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_choose_language_dark, 0)

            binding.exchangeIcon.setImageResource(R.drawable.ic_translate_change_dark)

            binding.langFromText.setBackgroundResource(R.drawable.bg_translate_lang_dark)
            binding.langToText.setBackgroundResource(R.drawable.bg_translate_lang_dark)
        } else {
            binding.root.setBackgroundColor(Color.WHITE)
        }

        // The setters are used here, not the fields, so both labels get their display names.
        srcLanguage = "auto"
        dstLanguage = "en"

        setupClickListeners()
    }


    private fun setupClickListeners() {
        binding.backIcon.setOnClickListener { onBackClick(this, it) }
        binding.langFromText.setOnClickListener { onSrcLanguageClick(this, it) }
        binding.langToText.setOnClickListener { onDstLanguageClick(this, it) }
        binding.exchangeIcon.setOnClickListener { onSwapClick(this, it) }
    }

    fun setTranslateVisible(isVisible: Boolean) {
        if (isVisible) binding.translateGroup.visibility = View.VISIBLE
        else binding.translateGroup.visibility = View.GONE
    }

    fun setLanguageChangedListener(callback: OnLanguageChangedListener?) {
        this.callback = callback
    }

    private fun showLanguagePopup(languages: List<String>, cb: (String) -> Unit) {
        // The holder starts empty so that the click listener, built before the popup exists, can
        // dismiss it later.
        val popupWindow = Ref.ObjectRef<PopupWindow>()

        RecyclerView(context).apply {
            setRoundCorners(10f)
            setBackgroundResource(
                if (isDark) R.drawable.bg_lang_recyclerview_dark else R.drawable.bg_lang_recyclerview
            )
            layoutManager = LinearLayoutManager(context)

            val popupLanguageAdapter = LanguageAdapter()
            popupLanguageAdapter.setDark(isDark)
            popupLanguageAdapter.setLanguages(languages)
            popupLanguageAdapter.setOnLanguageClickListener(object : LanguageAdapter.OnLanguageClickListener {
                override fun onLanguageClick(lang: String) {
                    // The popup is closed before the callback runs, so the callback never sees it
                    // open.
                    popupWindow.element?.dismiss()
                    cb(lang)
                }
            })
            adapter = popupLanguageAdapter

            // Tạo PopupWindow mới
            popupWindow.element = PopupWindow(
                this, dpToPx(226), dpToPx(210), true
            )
            // The popup is focusable and anchored 15 dp below the source label, whichever label
            // opened it.
            popupWindow.element?.showAsDropDown(binding.langFromText, 0, dpToPx(15))
        }
    }

    private fun onBackClick(titleBar: TranslateTitleBar, v: View) {
        // Nothing happens when the context is not an Activity.
        if (titleBar.context is Activity) (titleBar.context as Activity).onBackPressed()
    }

    private fun onSrcLanguageClick(titleBar: TranslateTitleBar, v: View) {
        // In dark mode the tap also posts EmptySingleton on the event bus before the popup opens.
        if (titleBar.isDark) postEvent(EmptySingleton)

        // The popup lists the languages picture translation supports.
        titleBar.showLanguagePopup(MimeTypes.detectedLanguages.map { it.code }) { lang ->
            titleBar.srcLanguage = lang
            titleBar.mCallback?.onLanguageChanged(titleBar.srcLang, titleBar.dstLang)
        }
    }

    private fun onDstLanguageClick(titleBar: TranslateTitleBar, v: View) {
        if (titleBar.isDark) postEvent(EmptySingleton)

        // Both sides get the same code list; if a picked target code is "auto", the setter turns
        // it into "en".
        titleBar.showLanguagePopup(MimeTypes.detectedLanguages.map { it.code }) { lang ->
            titleBar.dstLanguage = lang
            titleBar.mCallback?.onLanguageChanged(titleBar.srcLang, titleBar.dstLang)
        }
    }

    private fun onSwapClick(titleBar: TranslateTitleBar, v: View) {
        // The fields are written directly, skipping the setters, so the "auto" rule is repeated
        // here and the labels are refreshed by hand. For example, source auto and target fr become
        // source fr and target en.
        val temp = titleBar.srcLang
        titleBar.srcLang = titleBar.dstLang
        titleBar.dstLang = if (temp == "auto") "en" else temp

        titleBar.binding.langFromText.text = getLangDisplayName(titleBar.srcLang)
        titleBar.binding.langToText.text = getLangDisplayName(titleBar.dstLang)

        // The listener fires even when nothing changes, as when both codes are "en".
        titleBar.mCallback?.onLanguageChanged(titleBar.srcLang, titleBar.dstLang)
    }
}
