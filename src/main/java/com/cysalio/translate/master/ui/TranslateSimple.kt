/*
 * A text translation screen where the user types text, picks source and target languages in a
 * language bar, and starts translation from the keyboard's Done action or the translate button.
 * Every trigger first goes through checkVip, then prepareTextTranslate, which may offer an offline
 * language download before calling textTranslate. textTranslate shows a loading status, asks the
 * default translator for the text, and on success builds a Translate that showResult displays and
 * saves to the database. The "type" intent extra picks how the screen opens: type 0 focuses the
 * input after the shared-element transition, type 2 shows a stored Translate, and type 3 pre-fills
 * text and translates it at once. InputTextWatcher resets the result views whenever the input
 * becomes empty, and onDestroy cancels pending translator work.
 */
package com.cysalio.translate.master.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.transition.Transition
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.Data
import com.tools.app.common.checkVip
import com.tools.app.common.copyToClipboard
import com.tools.app.common.dpToPx
import com.tools.app.common.getColorCompat
import com.tools.app.common.extraKey
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.isLangDownloaded
import com.tools.app.common.isSpeakableTranslation
import com.tools.app.common.showToast
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.request.ApiTranslator
import com.tools.app.request.TextTranslateCallback
import com.tools.app.request.TextTranslateResult
import com.tools.app.request.getDefaultTranslator
import com.tools.app.request.isOfflineSupported
import com.tools.app.ui.adapter.HomeTextAdapter2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import app.ui.binding.LangSwitchBinding
import app.ui.binding.TranslateSimpleBinding
import decoration.FavoriteTipView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import phonelogin.dialog.MessageDialog

class TranslateSimple : BaseActivity() {
    private val ui by lazy { TranslateSimpleBinding.inflate(layoutInflater) }
    /**
     * Defaults to 0 when the extra is absent. onCreate handles only 0, 2 and 3, so type 4 from
     * startFromPhraseGroup matches no branch and the screen stays in its initial state.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }
    private val adapter = HomeTextAdapter2()
    /**
     * Reads the same extraKey extra that type 2 uses for a Translate. The as? cast gives null when
     * that extra is a Translate or is missing, so favorite toggling then passes a null group id.
     */
    private val favoriteGroup by lazy { intent.getSerializableExtra(extraKey) as? PhraseGroup }

    /**
     * Wires every listener and restyles the language bar. The returned binding is not used by
     * onCreate.
     */
    private fun initView(): LangSwitchBinding {
        // Top padding is 10dp plus the status bar height in pixels. For example, at density 2 with
        // a 48px status bar it becomes 20 + 48 = 68px. The listener removes itself, so later inset
        // dispatches do not add the padding again.
        ui.root.setOnApplyWindowInsetsListener { _, insets ->
            val statusBarInsets =
                WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars())
            ui.root.setPadding(0, dpToPx(10) + statusBarInsets.top, 0, 0)
            ui.root.setOnApplyWindowInsetsListener(null)
            insets
        }

        ui.back.setOnClickListener {
            onBackPressed()
        }

        ui.history.setOnClickListener {
            Record.start(this, favoriteGroup)
        }

        ui.clear.setOnClickListener {
            ui.input.setText("")
        }

        // Text wraps instead of scrolling sideways. The raw input type is plain text without the
        // multi-line flag, so the keyboard sends an editor action rather than inserting a newline.
        ui.input.setHorizontallyScrolling(false)
        ui.input.setRawInputType(InputType.TYPE_CLASS_TEXT)
        ui.input.addTextChangedListener(InputTextWatcher(ui))
        // Only an empty input on Done returns true, which consumes the action and keeps the
        // keyboard open with a toast. A non-empty input returns false, so the default Done
        // handling still runs after translation is started.
        ui.input.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val content = ui.input.text.toString().trim()
                if (content.length > 0) {
                    KeyboardUtils.hideSoftInput(this)
                    // VIP users only add a report event. The translation starts whether or not the
                    // user is VIP.
                    checkVip(this) { isVip ->
                        if (isVip) {
                            FunReportSdk.getInstance().onEvent("pay_dj_s")
                        }
                        prepareTextTranslate(content)
                    }
                } else {
                    showToast(R.string.plz_input_words)
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        // The hint appears half a second after setup. onBackPressed blanks it again before
        // leaving.
        ui.input.postDelayed({
            ui.input.setHint(R.string.plz_input_words)
        }, 500)

        // Tapping anywhere in the input area focuses the field, puts the cursor at the end of the
        // text and opens the keyboard.
        ui.inputLayout.setOnClickListener {
            ui.input.requestFocus()
            ui.input.setSelection(ui.input.text.length)
            KeyboardUtils.showSoftInput(ui.input)
        }
        // Same flow as the Done action. An empty or whitespace-only input shows a toast and stops
        // there.
        ui.translate.setOnClickListener {
            val content = ui.input.text.toString().trim()
            if (content.length == 0) {
                showToast(R.string.plz_input_words)
                return@setOnClickListener
            }
            KeyboardUtils.hideSoftInput(this)
            checkVip(this) { isVip ->
                if (isVip) {
                    FunReportSdk.getInstance().onEvent("pay_dj_s")
                }
                prepareTextTranslate(content)
            }
        }

        // After configuring the bar for text, its inner views are laid out again. fromLang sits at
        // the parent start, a 30dp exchange button follows 20dp after it, and toLang sits 10dp
        // after the button, both centred vertically on the button. The -2 values mean wrap
        // content.
        ui.langBar.setFunction("text")
        ui.langBar.setType(0)
        val lineBar = ui.langBar.viewBinding
        lineBar.root.setBackgroundResource(R.drawable.bg_lang_bar3)
        lineBar.root.setPadding(dpToPx(25), 0, dpToPx(25), 0)
        lineBar.exchange.setImageResource(R.drawable.exchange2)
        lineBar.fromLang.layoutParams = ConstraintLayout.LayoutParams(-2, -2).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = R.id.exchange
            bottomToBottom = R.id.exchange
        }
        lineBar.exchange.layoutParams = ConstraintLayout.LayoutParams(dpToPx(30), dpToPx(30))
            .apply {
                startToEnd = R.id.from_lang
                marginStart = dpToPx(20)
            }
        lineBar.toLang.layoutParams = ConstraintLayout.LayoutParams(-2, -2).apply {
            startToEnd = R.id.exchange
            topToTop = R.id.exchange
            bottomToBottom = R.id.exchange
            marginStart = dpToPx(10)
        }
        return lineBar
    }

    /**
     * The offline checks run only when both languages are downloaded, offline mode is supported
     * and Data.isUnlockedLocally() is true. In every other case the text goes straight to
     * textTranslate.
     */
    private fun prepareTextTranslate(content: String) {
        val src = ui.langBar.getFromLang()
        val dst = ui.langBar.getToLang()
        // Both languages must be available to the offline translator, otherwise offer a download
        if (isLangDownloaded(src) && isLangDownloaded(dst) && isOfflineSupported() && Data.isUnlockedLocally()) {
            lifecycleScope.launch {
                if (!getDefaultTranslator().isLanguageSupported(src)) {
                    // The offline switch (Data.setEnabled) is turned off before the dialog opens. The
                    // translation still runs once the dialog is dismissed, whichever button closed
                    // it.
                    Data.setEnabled(false)
                    showOfflineLangDialog(src) {
                        textTranslate(content)
                    }
                    return@launch
                }
                // The target language is checked only after the source passes. At most one
                // download dialog appears per call.
                if (!getDefaultTranslator().isLanguageSupported(dst)) {
                    Data.setEnabled(false)
                    showOfflineLangDialog(dst) {
                        textTranslate(content)
                    }
                    return@launch
                }
                textTranslate(content)
            }
        } else {
            textTranslate(content)
        }
    }

    /**
     * Reads the field's current text rather than s. An empty field hides the result, status,
     * action and speak views. A non-empty field only shows the clear button, so an earlier result
     * stays on screen until a new translation replaces it.
     */
    class InputTextWatcher(private val ui: TranslateSimpleBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val isEmpty = ui.input.text.toString().isEmpty()
            ui.clear.isVisible = isEmpty.not()
            if (isEmpty) {
                ui.result.text = ""
                ui.resultGroup.isVisible = false
                ui.statusGroup.isVisible = false
                ui.actionGroup.isVisible = false
                ui.speak.isVisible = false
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * The Download button shows a toast instead when the language is already downloading, and
     * otherwise asks the translator to check the language with a newly prepared session. fallback
     * is nullable and runs only if given.
     */
    private fun showOfflineLangDialog(lang: String, fallback: (() -> Unit)?) {
        val dialog = MessageDialog(this)
            .setContent(getString(R.string.offline_lang_tip, getLangDisplayName(lang)))
            .setRightButton(getString(R.string.download)) {
                if (ApiTranslator.isLanguageDownloading(lang)) {
                    showToast(
                        getString(
                            R.string.offline_lang_downloading,
                            getLangDisplayName(lang)
                        )
                    )
                    return@setRightButton
                }
                getDefaultTranslator().checkLanguage(lang, ApiTranslator.prepareSession(lang))
            }
        dialog.setOnDismissListener {
            fallback?.invoke()
        }
        dialog.show()
    }

    private fun showResult(translate: Translate) {
        ui.resultGroup.isVisible = true
        ui.actionGroup.isVisible = true
        ui.statusGroup.isVisible = false
        // Setting non-empty text here fires InputTextWatcher. Because the text is not empty, the
        // result views just made visible stay shown.
        ui.input.setText(translate.srcText)
        ui.input.clearFocus()
        ui.result.setText(translate.dstText)
        // Each shown result is saved again (a new one gets its id and time), including when it is
        // reopened with type 2 or retried.
        AppDatabase.getDatabase().translateDao().save(translate)

        ui.speak.isVisible = translate.isSpeakableTranslation()
        ui.speak.setOnClickListener {
            translate.speak()
        }
        ui.copyDst.setOnClickListener {
            copyToClipboard(translate.dstText)
        }
        // The initial icon uses isFavorite() with no group. The toggle below checks membership in
        // favoriteGroup's id.
        ui.favorite.setImageResource(if (translate.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no)
        ui.favorite.setOnClickListener {
            // Flips membership in the group, or in no group when favoriteGroup is null. It then
            // saves the Translate and refreshes the icon. The tip's callback sets the icon again
            // from the Translate it returns.
            val newValue = !translate.isFavorite(favoriteGroup?.id)
            val list = translate.updateFavoriteGroups(newValue, favoriteGroup?.id)
            ui.favorite.setImageResource(if (translate.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no)
            AppDatabase.getDatabase().translateDao().save(translate)
            FavoriteTipView.showTip(this, translate, list) {
                ui.favorite.setImageResource(if (it.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no)
            }
        }
        FunReportSdk.getInstance().onEvent("dj_r_p")
    }

    /**
     * One status view serves both loading and failure. In the error case, tapping the red "retry"
     * span calls textTranslate again with the same source text.
     */
    private fun showStatus(source: String, isError: Boolean) {
        ui.statusGroup.isVisible = true
        ui.resultGroup.isVisible = true
        ui.speak.isVisible = false
        ui.result.text = ""
        if (isError) {
            ui.status.cancelAnimation()
            ui.status.setImageResource(R.drawable.error)
            ui.statusText.text =
                SpanUtils.with(ui.statusText).append(getString(R.string.translate_fail_prefix))
                    .append(getString(R.string.retry))
                    .setClickSpan(R.color.red.getColorCompat(), true) {
                        textTranslate(source)
                    }.create()
        } else {
            ui.status.setAnimation("loading.json")
            // -1 makes the loading animation repeat indefinitely, until cancelAnimation runs on an
            // error or showResult hides the status group.
            ui.status.repeatCount = -1
            ui.status.playAnimation()
            ui.statusText.text = getString(R.string.translating)
        }
    }

    /**
     * Languages are read from the bar at call time, so a retry uses the current selection. Each
     * call shows the loading status first.
     */
    private fun textTranslate(content: String) {
        showStatus(content, false)
        getDefaultTranslator().translateText(
            content,
            ui.langBar.getFromLang(),
            ui.langBar.getToLang(),
            object : TextTranslateCallback {
                override fun onResult(
                    src: String,
                    dst: String,
                    result: List<TextTranslateResult>
                ) {
                    val translate = Translate()
                    translate.srcLang = src
                    translate.dstLang = dst
                    // The source text is content, so it matches what was translated even after an
                    // edit or a retry.
                    translate.srcText = content
                    // Joins the result segments with single spaces. For example, targets "Hello"
                    // and "world" give "Hello world", and an empty result list gives an empty
                    // dstText.
                    translate.dstText = result.joinToString(" ") { it.target }
                    showResult(translate)
                }

                override fun onError() {
                    showStatus(content, true)
                }

                // onFinish is handled as rejected input. It shows the same error status as
                // onError, plus a one-button dialog with the input_forbidden message.
                override fun onFinish() {
                    showStatus(content, true)
                    MessageDialog(this@TranslateSimple)
                        .setContent(getString(R.string.input_forbidden))
                        .setOneButton(getString(R.string.ok))
                        .show()
                }

            })
    }

    /**
     * Clearing the text fires InputTextWatcher, which hides the result views before the exit
     * transition runs.
     */
    override fun onBackPressed() {
        ui.input.setText("")
        ui.input.hint = ""
        ui.input.clearFocus()
        ui.resultGroup.isVisible = false
        KeyboardUtils.hideSoftInput(this)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fade transitions are set before super.onCreate and setContentView, the order in which
        // window transitions take effect.
        window.enterTransition = android.transition.Fade()
        window.exitTransition = android.transition.Fade()
        super.onCreate(savedInstanceState)
        setContentView(ui.root)
        initView()

        // Collects the ten most recent records for as long as lifecycleScope lives. A fresh
        // ArrayList is passed on each emission, so submitList always receives a new list instance.
        lifecycleScope.launch {
            AppDatabase.getDatabase().translateDao().recently(10).collect {
                adapter.submitList(ArrayList(it))
            }
        }
        when (type) {
            0 -> {
                // Focus the input once the shared element transition has finished
                val listener = object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {}

                    override fun onTransitionEnd(transition: Transition) {
                        window.sharedElementEnterTransition?.removeListener(this)
                        ui.input.post {
                            ui.input.requestFocus()
                            KeyboardUtils.showSoftInput(ui.input)
                        }
                    }

                    override fun onTransitionCancel(transition: Transition) {
                    }

                    override fun onTransitionPause(transition: Transition) {}
                    override fun onTransitionResume(transition: Transition) {}
                }
                window.sharedElementEnterTransition?.addListener(listener)
            }

            2 -> {
                // Restores both languages before showResult. showResult fills the input, displays
                // the result and saves the record again.
                val translate: Translate? =
                    intent.getSerializableExtra(extraKey) as? Translate
                translate?.let {
                    ui.langBar.setFromLang(it.srcLang)
                    ui.langBar.setToLang(it.dstLang)
                    showResult(translate)
                }
            }

            3 -> {
                // Uses the "text" extra from start(). Non-empty text is translated straight away,
                // while empty text gets the same deferred focus as type 0.
                ui.input.setText(intent.getStringExtra("text"))
                val content = ui.input.getText().toString().trim()
                if (content.length > 0) {
                    checkVip(this) { isVip ->
                        if (isVip) {
                            FunReportSdk.getInstance().onEvent("pay_dj_s")
                        }
                        prepareTextTranslate(content)
                    }
                } else {
                    val listener = object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {}

                        override fun onTransitionEnd(transition: Transition) {
                            window.sharedElementEnterTransition?.removeListener(this)
                            ui.input.post {
                                ui.input.requestFocus()
                                KeyboardUtils.showSoftInput(ui.input)
                            }
                        }

                        override fun onTransitionCancel(transition: Transition) {
                        }

                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                    }
                    window.sharedElementEnterTransition?.addListener(listener)
                }
            }
        }

        FunReportSdk.getInstance().onEvent("f_dj_c")
    }

    override fun onDestroy() {
        // Cancels outstanding translator requests before the activity is torn down, so their
        // callbacks do not reach views that are being destroyed.
        getDefaultTranslator().cancelAll()
        super.onDestroy()
    }

    companion object {
        /**
         * Passes the type and text extras and starts with a scene transition built from the given
         * view and name pairs. Those names are what sharedElementEnterTransition animates in
         * onCreate.
         */
        @JvmStatic
        fun start(
            context: Activity,
            type: Int,
            inputText: String,
            vararg shareViewPair: Pair<View, String>
        ) {
            val intent = Intent(context, TranslateSimple::class.java)
            intent.putExtra("type", type)
            intent.putExtra("text", inputText)
            ContextCompat.startActivity(
                context,
                intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context,
                    *shareViewPair
                ).toBundle()
            )
        }

        /**
         * Opens in type 2 with the Translate in extraKey, without a scene transition.
         */
        fun startFromTranslate(context: Context, translate: Translate) {
            val intent = Intent(context, TranslateSimple::class.java)
            intent.putExtra("type", 2)
            intent.putExtra(extraKey, translate)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startFromPhraseGroup(context: Activity, phraseGroup: PhraseGroup?) {
            val intent = Intent(context, TranslateSimple::class.java)
            intent.putExtra("type", 4)
            phraseGroup?.let { intent.putExtra(extraKey, it) }
            context.startActivity(intent)
        }
    }
}
