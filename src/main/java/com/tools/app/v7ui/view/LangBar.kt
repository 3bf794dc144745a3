package com.tools.app.v7ui.view

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.LangBarBinding2
import com.lalala.translate.tools.LangSettings
import com.lalala.translate.tools.LanguageItem
import com.lalala.translate.tools.dp
import com.lalala.translate.tools.setOnClickListeners
import com.lalala.translate.tools.showToast
import com.tools.app.R
import com.tools.app.common.LanguageListHolder
import com.tools.app.common.getLanguageName
import com.tools.app.ui.dialog.LangChooseDialog

/**
 * A bar showing a source and a target language. The codes live in fromLang and toLang, and the
 * visible names come from them only through setFromLang and setToLang, which also save each code
 * in LangSettings under the current type. The registered callback runs only after a change made
 * from the bar's own dialogs or exchange button.
 */
class LangBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Bound in init right after the layout is inflated into this view, so it is ready before any
     * click listener can run.
     */
    val viewBinding: LangBarBinding2

    /**
     * Optional; while null, changes are still shown and saved, just not announced.
     */
    private var languageChangeCallback: LanguageChangeCallback? = null

    /**
     * These defaults are not written to the text views or to LangSettings until a setter or
     * setType runs.
     */
    private var fromLang = "auto"
    private var toLang = "en"
    /**
     * Chooses the list the dialog offers, which dialog options are shown, and the key under which
     * LangSettings stores both codes.
     */
    private var type = 0
    /**
     * An empty string turns off event reporting; otherwise it is the event-name prefix, so "ocr"
     * would report "ocr_lang_from".
     */
    private var function = ""

    init {
        inflate(context, R.layout.layout_lang_bar, this)
        viewBinding = LangBarBinding2.bind(this)
        setPadding(15.dp, 0, 15.dp, 0)
        // 点击事件处理
        setOnClickListeners(viewBinding.fromLangText, viewBinding.fromArrow) {
            if (function.isNotEmpty()) {
                FunReportSdk.getInstance().onEvent(
                    "${function}_lang_from", mapOf(
                        "from" to fromLang, "to" to toLang
                    )
                )
            }
            // The language list is read from the languages getter at click time, so it follows the
            // current type. If the chosen pair is equal, only a toast is shown and nothing
            // changes. The auto option appears for types 0 and 2, and history is hidden for types
            // 3 and 4 and for pro users.
            LangChooseDialog(
                context,
                fromLang,
                toLang,
                languages
            ) { from, to ->
                if (from == to) {
                    showToast(R.string.from_and_to_cannot_same)
                } else {
                    setFromLang(from)
                    setToLang(to)
                    languageChangeCallback?.onLanguagesChanged(fromLang, toLang)
                }
            }.setShowAutoOption(type == 0 || type == 2)
                .setFromDialog(true)
                .setShowHistory(type != 3 && type != 4 && !LangSettings.isPro())
                .setShowAutoHint(type == 0)
                .show()
        }
        // Same flow as the source side, but the dialog is opened with setFromDialog(false).
        setOnClickListeners(viewBinding.toLangText, viewBinding.toArrow) {
            if (function.isNotEmpty()) {
                FunReportSdk.getInstance().onEvent(
                    "${function}_lang_to", mapOf(
                        "from" to fromLang, "to" to toLang
                    )
                )
            }
            LangChooseDialog(
                context,
                fromLang,
                toLang,
                languages
            ) { from, to ->
                if (from == to) {
                    showToast(R.string.from_and_to_cannot_same)
                } else {
                    setFromLang(from)
                    setToLang(to)
                    languageChangeCallback?.onLanguagesChanged(fromLang, toLang)
                }
            }.setShowAutoOption(type == 0 || type == 2)
                .setFromDialog(false)
                .setShowHistory(type != 3 && type != 4 || !LangSettings.isPro())
                .setShowAutoHint(type == 0)
                .show()
        }
        viewBinding.exchangeButton.setOnClickListener {
            // 交换语言
            if (function.isNotEmpty()) {
                FunReportSdk.getInstance().onEvent(
                    "${function}_lang_exchange", mapOf(
                        "from" to fromLang, "to" to toLang
                    )
                )
            }
            // Example: from "auto", to "zh" swaps to from "zh", to "auto"; the next line then sets
            // the target to "en", because the source is "zh".
            val tmp: String = toLang
            toLang = fromLang
            fromLang = tmp
            // "auto" cannot be a target language
            if (toLang == "auto") toLang = if (fromLang == "zh") "en" else "zh"
            // Both setters run before the callback, so the listener sees the finished pair,
            // already saved under the current type.
            setFromLang(fromLang)
            setToLang(toLang)
            languageChangeCallback?.onLanguagesChanged(fromLang, toLang)
        }
        // TextView filters also apply to setText, so language names written by the setters are cut
        // to four characters.
        viewBinding.fromLangText.filters = arrayOf(InputFilter.LengthFilter(4))
        viewBinding.toLangText.filters = arrayOf(InputFilter.LengthFilter(4))
    }

    // The bar type selects which language lists the chooser offers
    private val languages: List<LanguageItem>
        get() = when (type) {
            // Types 0 and 4 give the same list; any unlisted type falls through to otherLanguages
            // alone.
            0 -> {
                LanguageListHolder.commonLanguages + LanguageListHolder.otherLanguages
            }

            1 -> {
                LanguageListHolder.chineseLanguages
            }

            2 -> {
                LanguageListHolder.commonLanguages + LanguageListHolder.recentLanguages
            }

            3 -> {
                LanguageListHolder.foreignLanguages
            }

            4 -> {
                LanguageListHolder.commonLanguages + LanguageListHolder.otherLanguages
            }

            else -> {
                LanguageListHolder.otherLanguages
            }
        }

    /**
     * Returns the displayed name, not the language code held in fromLang.
     */
    val fromTextStr: String
        get() = viewBinding.fromLangText.text.toString()

    val toTextStr: String
        get() = viewBinding.toLangText.text.toString()

    fun getFromLang(): String {
        return fromLang
    }

    /**
     * Accepts any code, including "auto", and does not call the callback.
     */
    fun setFromLang(lang: String) {
        fromLang = lang
        viewBinding.fromLangText.setText(lang.getLanguageName())
        LangSettings.saveFromLang(type, fromLang)
    }

    fun getToLang(): String {
        return toLang
    }

    fun setToLang(lang: String) {
        // Stores "en" in place of "auto", so the target code is never "auto", whoever calls this.
        toLang = if (lang == "auto") "en" else lang
        viewBinding.toLangText.setText(toLang.getLanguageName())
        LangSettings.saveToLang(type, toLang)
    }

    /**
     * The type is set first because both setters save under this.type. The defaults are read for
     * the new type, and no callback fires.
     */
    fun setType(type: Int) {
        this.type = type
        setFromLang(LangSettings.getDefaultFromLang(type))
        setToLang(LangSettings.getDefaultToLang(type))
    }

    fun setFunction(func: String) {
        function = func
    }

    /**
     * Only for pro users with an "auto" source: it picks "en" when the target is "zh", and "zh"
     * otherwise. The result is saved but not announced.
     */
    fun adjustAutoFromLang() {
        if (LangSettings.isPro()) {
            if (fromLang == "auto") {
                if (toLang == "zh") {
                    setFromLang("en")
                } else {
                    setFromLang("zh")
                }
            }
        }
    }

    fun setLanguageChangeCallback(callback: LanguageChangeCallback) {
        languageChangeCallback = callback
    }

    /**
     * Replaces the full layout params of the three child views, so any constraints or margins from
     * the layout file are dropped and only those set here remain, anchored to R.id.exchange and
     * R.id.from_lang.
     */
    fun applyDarkTheme() {
        viewBinding.root.setBackgroundResource(R.drawable.bg_lang_bar_dark)
        viewBinding.exchangeButton.setImageResource(R.drawable.exchange_white)
        viewBinding.fromLangText.setTextColor(Color.WHITE)
        viewBinding.toLangText.setTextColor(Color.WHITE)
        viewBinding.fromArrow.setImageResource(R.drawable.arrow_down_white)
        viewBinding.toArrow.setImageResource(R.drawable.arrow_down_white)

        var lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        lp.jyfyt = ConstraintLayout.LayoutParams.PARENT_ID
        lp.jyfyi = R.id.exchange
        lp.jyfyl = R.id.exchange
        viewBinding.fromLangText.layoutParams = lp

        lp = ConstraintLayout.LayoutParams(30.dp, 30.dp)
        lp.jyfys = R.id.from_lang
        lp.marginStart = 20.dp
        viewBinding.exchangeButton.layoutParams = lp

        lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        lp.jyfys = R.id.exchange
        lp.jyfyi = R.id.exchange
        lp.jyfyl = R.id.exchange
        lp.marginStart = 10.dp
        viewBinding.toLangText.layoutParams = lp
    }

    /**
     * Changes only the text colors; the arrows, button image and background stay as they are.
     */
    fun setTextWhite() {
        viewBinding.fromLangText.setTextColor(Color.WHITE)
        viewBinding.toLangText.setTextColor(Color.WHITE)
    }

    /**
     * Passed to each clickable child, since the listeners sit on the children; disabling only this
     * layout would leave them clickable.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        viewBinding.fromLangText.isEnabled = enabled
        viewBinding.fromArrow.isEnabled = enabled
        viewBinding.toLangText.isEnabled = enabled
        viewBinding.toArrow.isEnabled = enabled
        viewBinding.exchangeButton.isEnabled = enabled
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface LanguageChangeCallback {
        fun onLanguagesChanged(fromLang: String, toLang: String)
    }

    companion object
}
