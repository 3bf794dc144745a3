/*
 * Provides a title bar with a back button, source and target language labels and a swap button, in
 * a light or dark look chosen by the isDark XML attribute. Construction inflates the binding,
 * reads the attribute, colours the views, sets the defaults "auto" and "en", and wires the clicks.
 * Picking a language from the dropdown popup, or swapping, updates srcLang and dstLang and the
 * labels, then passes both codes to the registered LanguageChangedListener. The target is never
 * set to "auto" through the setter or the swap; both turn it into "en".
 */
package com.tools.app.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.EventTracker
import com.lalala.translate.tools.LanguageAdapter
import com.lalala.translate.tools.TrackEvent
import com.lalala.translate.tools.TranslateTitleBarBinding
import com.tools.app.R
import com.tools.app.common.MimeTypes
import com.tools.app.common.languageDisplayName

class TranslateTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this as the parent, so the layout's views are attached to the bar itself.
     */
    private val binding: TranslateTitleBarBinding =
        TranslateTitleBarBinding.inflate(LayoutInflater.from(context), this)

    // Variables
    var srcLang: String = "auto"
    var dstLang: String = "en"
    /**
     * Receives (srcLang, dstLang) after every change made through the popups or the swap button;
     * the public setters do not call it.
     */
    var mCallback: LanguageChangedListener? = null

    /**
     * Set from the isDark attribute; it also selects the dark popup styling and turns on click
     * tracking.
     */
    private var dark = false

    init {
        applyStyle(context, attrs, defStyleAttr)
    }

    private fun applyStyle(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(
            attrs, R.styleable.TranslateTitleBar, defStyleAttr, 0
        ).apply {
            dark = getBoolean(R.styleable.TranslateTitleBar_isDark, false)
            // The typed array is recycled only after the flag has been read from it.
            recycle()
        }

        if (dark) {
            binding.root.setBackgroundColor(Color.BLACK)
            // In dark mode the back button is hidden.
            binding.back.visibility = GONE

            binding.srcLanguage.setTextColor(Color.WHITE)
            binding.dstLanguage.setTextColor(Color.WHITE)

            binding.srcLanguage
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_choose_language_dark,
                    0
                )
            binding.dstLanguage
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_choose_language_dark,
                    0
                )
            binding.change.setImageResource(R.drawable.ic_translate_change_dark)

            binding.srcLanguage.setBackgroundResource(R.drawable.bg_translate_lang_dark)
            binding.dstLanguage.setBackgroundResource(R.drawable.bg_translate_lang_dark)
        } else {
            binding.root.setBackgroundColor(Color.WHITE)
        }

        // Defaults are applied after styling, so both labels show display names from the start.
        setSrcLanguage("auto")
        setDstLanguage("en")

        // Listeners are attached last, once the initial languages are in place.
        setupClickListeners()
    }

    /**
     * The back button calls onBackPressed only when the context is an Activity; otherwise a tap
     * does nothing.
     */
    private fun setupClickListeners() {
        // Back button
        binding.back.setOnClickListener {
            (context as? Activity)?.onBackPressed()
        }

        // Source language
        binding.srcLanguage.setOnClickListener {
            // Tracking fires only in dark mode, and both pickers offer the same codes taken from
            // MimeTypes.detectedLanguages.
            if (dark) {
                EventTracker.track(TrackEvent.LANGUAGE_CLICK)
            }
            // The popup lists the languages picture translation supports.
            showLanguageList(MimeTypes.detectedLanguages.map { it.code }) { selected ->
                setSrcLanguage(selected)
                mCallback?.onLanguageChanged(srcLang, dstLang)
            }
        }

        // Target language
        binding.dstLanguage.setOnClickListener {
            if (dark) {
                EventTracker.track(TrackEvent.LANGUAGE_CLICK)
            }
            showLanguageList(MimeTypes.detectedLanguages.map { it.code }) { selected ->
                setDstLanguage(selected)
                mCallback?.onLanguageChanged(srcLang, dstLang)
            }
        }

        // Swap languages; "auto" cannot be a target, so it becomes "en"
        binding.change.setOnClickListener {
            // For example, src "auto" with dst "fr" becomes src "fr" with dst "en", while src "de"
            // with dst "fr" simply swaps.
            val source = srcLang
            srcLang = dstLang
            dstLang = if ("auto" == source) {
                "en"
            } else {
                source
            }
            binding.srcLanguage.text = languageDisplayName(srcLang)
            binding.dstLanguage.text = languageDisplayName(dstLang)
            mCallback?.onLanguageChanged(srcLang, dstLang)
        }
    }

    private fun showLanguageList(data: List<String>, cb: (String) -> Unit) {
        // Declared before the adapter, so its click listener can dismiss the popup created below.
        var pop: PopupWindow? = null

        // 代码创建 RecyclerView（简单粗暴）
        val rv = RecyclerView(context)

        DimenUtils.setRoundCorner(rv, 10f)
        rv.setBackgroundResource(if (dark) R.drawable.bg_lang_recyclerview_dark else R.drawable.bg_lang_recyclerview)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = LanguageAdapter().apply {
            setDarkMode(dark)
            setData(data)
            setOnLanguageClickListener(object : LanguageAdapter.OnLanguageClickListener {
                override fun onLanguageClick(lang: String) {
                    // The popup is dismissed before the callback runs, so the callback always sees
                    // it closed.
                    pop?.dismiss()
                    cb(lang)
                }
            })
        }

        // 创建 PopupWindow
        pop = PopupWindow(
            rv, DimenUtils.dpToPxInt(226), DimenUtils.dpToPxInt(210), true
        )
        // The popup is 226×210 dp and focusable (the last constructor argument); for either picker
        // it drops below the source label, offset 15dp down.
        pop.showAsDropDown(binding.srcLanguage, 0, DimenUtils.dpToPxInt(15))
    }

    // Public methods
    fun setSrcLanguage(src: String) {
        srcLang = src
        binding.srcLanguage.text = languageDisplayName(srcLang)
    }

    fun setDark(isDark: Boolean) {
        // Only stores the flag; colours applied during construction are not redone, but later
        // popups and click tracking follow it.
        this.dark = isDark
    }

    fun getSrcLanguage(): String = srcLang

    fun setDstLanguage(dst: String) {
        // "auto" is not accepted as a target and is stored as "en".
        dstLang = if ("auto" == dst) {
            "en"
        } else {
            dst
        }
        binding.dstLanguage.text = languageDisplayName(dstLang)
    }

    fun getDstLanguage(): String = dstLang

    fun setLanguageChangedListener(listener: LanguageChangedListener?) {
        this.mCallback = listener
    }

    /**
     * Hiding uses GONE, so the group gives up its layout space.
     */
    fun setTranslateVisible(visible: Boolean) {
        if (visible) {
            binding.translateGroup.visibility = VISIBLE
        } else {
            binding.translateGroup.visibility = GONE
        }
    }

    /**
     * Called with the current source and target codes after a change made through the popups or
     * the swap button.
     */
    interface LanguageChangedListener {
        fun onLanguageChanged(src: String?, dst: String?)
    }
}
