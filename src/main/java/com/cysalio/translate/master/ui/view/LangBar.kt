/*
 * Shows a source and target language pair with a swap button, and lets the user pick either
 * language from a dialog whose list and options depend on type. Every change goes through
 * setFromLang and setToLang, which update the label and save the code per type in AppPreferences,
 * and then the callback hears the new pair. Call setType first, since it loads the stored pair and
 * picks the lists the dialogs offer. Until then, type stays 0 and the defaults hold.
 */
package com.cysalio.translate.master.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LangSwitchBinding
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.R
import com.tools.app.common.AppPreferences
import com.tools.app.common.MimeTypes
import com.tools.app.common.showToast
import com.tools.app.common.dpToPx
import com.tools.app.common.setOnClickListeners
import com.tools.app.common.getLangDisplayName
import com.tools.app.db.Language
import com.tools.app.ui.dialog.LangChooseDialog

class LangBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(
        context, attrs
    ) {
    val viewBinding: LangSwitchBinding

    /**
     * Source code. It may be "auto", while the target side never keeps that value.
     */
    private var fromLang = "auto"
    fun getFromLang(): String {
        return fromLang
    }

    private var toLang = "en"
    fun getToLang(): String {
        return toLang
    }

    /**
     * Selects the language list, the dialog options and the preference slot the pair is saved
     * under.
     */
    private var type = 0

    /**
     * 翻译的功能
     */
    private var function: String = ""

    private var languageChangeCallback: LanguageChangeCallback? = null

    init {
        inflate(context, R.layout.layout_lang_bar, this)
        viewBinding = LangSwitchBinding.bind(this)

        setPadding(dpToPx(15), 0, dpToPx(15), 0)

        setOnClickListeners(
            *arrayOf<View?>(
                viewBinding.fromLang, viewBinding.fromArrow
            )
        ) {
            // Event named function plus "_lang_from", carrying the pair from before the dialog
            // opened. Nothing is sent while function is empty.
            if (function.isNotEmpty()) {
                FunReportSdk.getInstance().onEvent(function + "_lang_from", mapOf("from" to fromLang, "to" to toLang))
            }
            // The side index is hidden only for type 1. Auto is offered for types 1 and 2, and for
            // type 0 only while offline is off. The offline option shows only for type 0.
            LangChooseDialog(
                context,
                fromLang,
                toLang,
                languages,
                { from: String, to: String ->
                    if (from == to) {
                        // A pair with the same code on both sides is refused, and the bar keeps
                        // its old pair.
                        showToast(R.string.from_and_to_cannot_same)
                    } else {
                        // setFromLang ignores codes with no display name, so the callback may then
                        // report the previous source.
                        setFromLang(from)
                        setToLang(to)
                        languageChangeCallback?.onLanguageChanged(fromLang, toLang)
                    }
                })
                .setSideIndexVisible(type != 1)
                .setFromMode(true)
                .setAutoEnabled(
                    ( 0 == type && !AppPreferences.isOfflineOpen) || (1 == type) || (2 == type)
                )
                .setOfflineShown(0 == type)
                .show()
        }
        // Same flow as the source side, but the dialog opens in target mode and the event suffix
        // is "_lang_to".
        setOnClickListeners(
            *arrayOf<View?>(
                viewBinding.toLang, viewBinding.toArrow
            )
        ) {
            if (function.isNotEmpty()) {
                FunReportSdk.getInstance().onEvent(function + "_lang_to", mapOf("from" to fromLang, "to" to toLang))
            }
            LangChooseDialog(
                context,
                fromLang,
                toLang,
                languages,
                { from: String, to: String ->
                    if (from == to) {
                        showToast(R.string.from_and_to_cannot_same)
                    } else {
                        setFromLang(from)
                        setToLang(to)
                        languageChangeCallback?.onLanguageChanged(fromLang, toLang)
                    }
                })
                .setSideIndexVisible(type != 1)
                .setFromMode(false)
                .setAutoEnabled(
                    (0 == type && !AppPreferences.isOfflineOpen) || (1 == type) || (2 == type)
                )
                .setOfflineShown(0 == type)
                .show()
        }

        viewBinding.exchange.setOnClickListener { view: View? -> exchangeLanguages(view) }
    }

    private fun exchangeLanguages(v: View?) {
        if (function.isNotEmpty()) {
            FunReportSdk.getInstance().onEvent(function + "_lang_exchange", mapOf("from" to fromLang, "to" to toLang))
        }

        // Example: from auto, to zh swaps to from zh, to auto, and the check below makes the
        // target en. From auto, to fr gives from fr, to zh.
        val temp = toLang
        toLang = fromLang
        fromLang = temp

        // "auto" can only be a source language, so pick a concrete target instead
        if ("auto".equals(toLang)) {
            if ("zh".equals(fromLang)) {
                toLang = "en"
            } else {
                toLang = "zh"
            }
        }
        // Reapplying both values refreshes the labels and the saved preferences before the
        // callback gets the final pair.
        setFromLang(fromLang)
        setToLang(toLang)
        languageChangeCallback?.onLanguageChanged(fromLang, toLang)
    }

    /**
     * Rebuilt on each read. Types 0, 2, 4 and 5 put the common languages before a second list, and
     * any type outside 0 to 5 gets all languages.
     */
    private val languages: List<Language>
        get() {
            val langs: List<Language>
            when (type) {
                0 -> langs = MimeTypes.commonLanguages + MimeTypes.allLanguages

                1 -> langs = MimeTypes.detectedLanguages
                2 -> langs = MimeTypes.commonLanguages + MimeTypes.historyLanguages

                3 -> langs = MimeTypes.localSpeechLanguages
                4 -> langs = MimeTypes.commonLanguages + MimeTypes.targetLanguages

                5 -> langs = MimeTypes.commonLanguages + MimeTypes.favoriteLanguages

                else -> langs = MimeTypes.allLanguages
            }
            return langs
        }

    /**
     * Acts only when offline is on and the source is auto. It picks zh, or en when the target is
     * already zh, so both sides differ.
     */
    fun autoDetectFromLang() {
        if (AppPreferences.isOfflineOpen && "auto" == fromLang) {
            if ("zh" == toLang) {
                setFromLang("en")
            } else {
                setFromLang("zh")
            }
        }
    }

    fun applyDarkTheme() {
        viewBinding.getRoot().setBackgroundResource(R.drawable.bg_lang_bar_dark)
        viewBinding.exchange.setImageResource(R.drawable.exchange_white)
        viewBinding.fromLang.setTextColor(Color.WHITE)
        viewBinding.toLang.setTextColor(Color.WHITE)
        viewBinding.fromArrow.setImageResource(R.drawable.arrow_down_white)
        viewBinding.toArrow.setImageResource(R.drawable.arrow_down_white)

        // These params replace those from the layout: the from label sits at the parent start,
        // exchange is 30dp square and 20dp after it, and the to label is 10dp after exchange. Both
        // labels are centred vertically on exchange.
        var lp = ConstraintLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        lp.startToStart = LayoutParams.PARENT_ID
        lp.bottomToBottom = R.id.exchange
        lp.topToTop = R.id.exchange
        viewBinding.fromLang.setLayoutParams(lp)

        lp = ConstraintLayout.LayoutParams(
            dpToPx(30),
            dpToPx(30)
        )
        lp.startToEnd = R.id.from_lang
        lp.setMarginStart(dpToPx(20))
        viewBinding.exchange.setLayoutParams(lp)

        lp = ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.startToEnd = R.id.exchange
        lp.topToTop = R.id.exchange
        lp.bottomToBottom = R.id.exchange
        lp.setMarginStart(dpToPx(10))
        viewBinding.toLang.setLayoutParams(lp)
    }

    /**
     * The click listeners sit on the child views, so those views are disabled too.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        viewBinding.fromLang.setEnabled(enabled)
        viewBinding.fromArrow.setEnabled(enabled)

        viewBinding.toLang.setEnabled(enabled)
        viewBinding.toArrow.setEnabled(enabled)

        viewBinding.exchange.setEnabled(enabled)
    }

    /**
     * A code whose display name is empty is ignored: the field, label and stored value stay
     * unchanged.
     */
    fun setFromLang(lang: String) {
        val displayName: CharSequence = getLangDisplayName(lang)
        if (displayName.isNotEmpty()) {
            this.fromLang = lang
            viewBinding.fromLang.text = displayName
            AppPreferences.setFromLanguage(type, this.fromLang)
        }
    }

    fun setFunction(func: String) {
        this.function = func
    }

    fun setLanguageChangeCallback(callback: LanguageChangeCallback) {
        this.languageChangeCallback = callback
    }

    /**
     * auto becomes en. Unlike the source side, no display-name check is made.
     */
    fun setToLang(lang: String) {
        var toLang = lang
        if ("auto" == toLang) {
            toLang = "en"
        }
        this.toLang = toLang
        viewBinding.toLang.text = getLangDisplayName(toLang)
        AppPreferences.setToLanguage(type, this.toLang)
    }

    /**
     * Loads the stored pair through the setters, so an auto target becomes en and is saved back.
     */
    fun setType(type: Int) {
        this.type = type
        setFromLang(AppPreferences.getFromLanguage(type))
        setToLang(AppPreferences.getToLanguage(type))
    }

    companion object

    /**
     * Fired only after dialog picks and swaps, once the fields and labels are updated. Direct
     * setter calls and setType do not fire it.
     */
    interface LanguageChangeCallback {
        /**
         * 语言发生变化
         */
        fun onLanguageChanged(fromLang: String?, toLang: String?)
    }
}
