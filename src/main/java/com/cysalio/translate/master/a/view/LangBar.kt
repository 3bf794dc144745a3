/*
 * Shows a source and target language pair as a bar. Tapping either side opens LangChooseDialog
 * with a language list picked by langType, and the exchange button swaps the pair. fromLang and
 * toLang hold the shared state: their setters refresh the labels and save each value in
 * AppPreferences under the current langType. Because of that, setType should run before the pair
 * is used. Each accepted pick or swap is passed to the registered LanguageChangeCallback, and when
 * a function name is set, each tap is also sent to FunReportSdk as an event.
 */
package com.cysalio.translate.master.a.view

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LangSwitchSecondaryBinding
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.R
import com.tools.app.common.AppPreferences
import com.tools.app.common.MimeTypes
import com.tools.app.common.dpToPx
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.setOnClickListeners
import com.tools.app.common.showToast
import com.tools.app.db.Language
import com.tools.app.ui.dialog.LangChooseDialog

@Deprecated("")
class LangBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Selects the language list, the dialog options and the AppPreferences slot. Only 0 to 4 have
     * their own branches; any other value gets the full list.
     */
    private var langType: Int = 0

    val viewBinding: LangSwitchSecondaryBinding
    private var languageChangeCallback: LanguageChangeCallback? = null
    private var function: String = ""

    init {
        inflate(context, R.layout.layout_lang_bar, this)
        viewBinding = LangSwitchSecondaryBinding.bind(this)
        setPadding(dpToPx(15), 0, dpToPx(15), 0)

        // The source label and its arrow share one handler. It opens the dialog in from-mode,
        // where the auto option depends on langType and the offline setting.
        setOnClickListeners(viewBinding.fromLang, viewBinding.fromArrow) {
            if (function.isNotEmpty()) FunReportSdk.getInstance().onEvent(
                "${function}_lang_from", mapOf(
                    "from" to fromLang, "to" to toLang
                )
            )
            LangChooseDialog(
                context, fromLang, toLang, getLanguages()
            ) { fromL: String, toL: String ->
                if (fromL == toL) {
                    // An identical pair is rejected with a toast, and nothing is stored or
                    // reported.
                    showToast(R.string.from_and_to_cannot_same)
                } else {
                    fromLang = fromL
                    toLang = toL
                    // Both setters have run by now, so the callback sees the saved values. A
                    // picked target of "auto" has already become "en" here.
                    languageChangeCallback?.onLanguageChanged(fromLang, toLang)
                }
            }.setSideIndexVisible(langType == 0 || langType == 2).setFromMode(
                    true
                ).setAutoEnabled(
                    langType != 3 && langType != 4 && !AppPreferences.isOfflineOpen
                ).setOfflineShown(langType == 0).show()
        }
        setOnClickListeners(viewBinding.toLang, viewBinding.toArrow) {
            if (function.isNotEmpty()) FunReportSdk.getInstance().onEvent(
                "${function}_lang_to", mapOf(
                    "from" to fromLang, "to" to toLang
                )
            )
            LangChooseDialog(
                context, fromLang, toLang, getLanguages()
            ) { fromL: String, toL: String ->
                if (fromL == toL) {
                    showToast(R.string.from_and_to_cannot_same)
                } else {
                    fromLang = fromL
                    toLang = toL
                    languageChangeCallback?.onLanguageChanged(fromLang, toLang)
                }
            }.setSideIndexVisible(langType == 0 || langType == 2).setFromMode(
                    false
                ).setAutoEnabled(
                    langType != 3 && langType != 4 || !AppPreferences.isOfflineOpen
                ).setOfflineShown(langType == 0).show()
        }

        viewBinding.exchange.setOnClickListener { swapLangs(this@LangBar, it) }
        // TextView applies these filters inside setText as well, so a display name longer than
        // four characters is cut on screen.
        viewBinding.fromLang.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        viewBinding.toLang.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
    }

    private fun getLanguages(): List<Language> {
        return when (langType) {
            // Type 0 is the only type that shows offline entries, and types 0 and 2 are the only
            // ones that show the side index.
            0 -> MimeTypes.commonLanguages + MimeTypes.allLanguages
            1 -> MimeTypes.detectedLanguages
            2 -> MimeTypes.commonLanguages + MimeTypes.historyLanguages
            3 -> MimeTypes.localSpeechLanguages
            4 -> MimeTypes.commonLanguages + MimeTypes.targetLanguages
            else -> MimeTypes.allLanguages
        }
    }

    private fun swapLangs(ALangBar: LangBar, AExchangeView: View?) {
        if (ALangBar.function.isNotEmpty()) FunReportSdk.getInstance().onEvent(
            "${ALangBar.function}_lang_exchange", mapOf(
                "from" to ALangBar.fromLang,
                "to" to ALangBar.toLang
            )
        )
        val to = ALangBar.toLang
        val from = ALangBar.fromLang
        // "auto" cannot be a target language, so fall back to Chinese, or to English when the
        // new source is Chinese
        val newTo = if ("auto" == from) (if (to == "zh") "en" else "zh") else from
        // Each assignment saves through its setter, so a swap writes both preferences. For
        // example, from="en" and to="ja" becomes from="ja" and to="en", while from="auto" and
        // to="zh" becomes from="zh" and to="en".
        ALangBar.fromLang = to
        ALangBar.toLang = newTo
        // Fires once, after both sides are updated, even if the pair did not really change.
        ALangBar.languageChangeCallback?.onLanguageChanged(ALangBar.fromLang, ALangBar.toLang)
    }

    /**
     * Returns the shown display name, possibly cut to four characters, not the language code.
     */
    val fromTextStr get() = viewBinding.fromLang.text.toString()

    val toTextStr get() = viewBinding.toLang.text.toString()

    /**
     * A property initializer writes the backing field without calling the setter. Until something
     * assigns the property, the label stays empty and nothing is saved.
     */
    var fromLang: String = "auto"
        set(lang) {
            field = lang
            viewBinding.fromLang.text = getLangDisplayName(lang)
            AppPreferences.setFromLanguage(langType, field)
        }

    var toLang: String = "en"
        set(lang) {
            // The target can never hold "auto", so a swap never moves "auto" into the source.
            field = if ("auto" == lang) "en" else lang
            viewBinding.toLang.text = getLangDisplayName(field)
            AppPreferences.setToLanguage(langType, field)
        }

    fun setFunction(func: String) {
        function = func
    }

    fun setLanguageChangeCallback(callback: LanguageChangeCallback) {
        languageChangeCallback = callback
    }

    /**
     * langType must be set before the two assignments, because their setters save under the
     * current type. Each loaded value is written straight back to the same slot.
     */
    fun setType(type: Int) {
        langType = type
        fromLang = AppPreferences.getFromLanguage(type)
        toLang = AppPreferences.getToLanguage(type)
    }

    fun switchAutoLang() {
        // Offline mode cannot keep "auto" as the source, so it is swapped for a concrete language.
        // For example, to="zh" gives from="en", and any other target gives from="zh".
        if (AppPreferences.isOfflineOpen && this.fromLang == "auto") {
            if (toLang == "zh") this.fromLang = "en"
            else this.fromLang = "zh"
        }
    }

    fun applyDarkTheme() {
        viewBinding.apply {
            root.setBackgroundResource(R.drawable.bg_lang_bar_dark)
            exchange.setImageResource(R.drawable.exchange_white)
            fromLang.setTextColor(Color.WHITE)
            toLang.setTextColor(Color.WHITE)
            fromArrow.setImageResource(R.drawable.arrow_down_white)
            toArrow.setImageResource(R.drawable.arrow_down_white)
            // These layout params replace the ones from the layout file, so any constraints
            // defined there are dropped. fromLang is pinned to the start and centered vertically
            // on the exchange button.
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = R.id.exchange
                bottomToBottom = R.id.exchange
            }.also { fromLang.layoutParams = it }
            // The exchange button keeps only a horizontal constraint, placed after fromLang, so
            // its vertical position comes from ConstraintLayout's defaults.
            ConstraintLayout.LayoutParams(dpToPx(30), dpToPx(30)).apply {
                startToEnd = R.id.from_lang
                setMarginStart(dpToPx(20))
            }.also { exchange.layoutParams = it }
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToEnd = R.id.exchange
                topToTop = R.id.exchange
                bottomToBottom = R.id.exchange
                setMarginStart(dpToPx(10))
            }.also { toLang.layoutParams = it }
        }
    }

    fun setWhiteText() {
        viewBinding.fromLang.setTextColor(Color.WHITE)
        viewBinding.toLang.setTextColor(Color.WHITE)
    }

    override fun setEnabled(enabled: Boolean) {
        // ViewGroup.setEnabled does not pass the state on to children, so each clickable child is
        // switched here. Otherwise a disabled bar would still open dialogs.
        super.setEnabled(enabled)
        viewBinding.fromLang.isEnabled = enabled
        viewBinding.fromArrow.isEnabled = enabled
        viewBinding.toLang.isEnabled = enabled
        viewBinding.toArrow.isEnabled = enabled
        viewBinding.exchange.isEnabled = enabled
    }

    interface LanguageChangeCallback {
        fun onLanguageChanged(
            from: String, to: String
        )

    }

    companion object
}
