/*
 * Hosts a screen where the user types text, picks languages on a language bar and sees one
 * translation with speak, copy and favorite actions. The companion launchers put a mode and,
 * optionally, text or serializable data into the intent. onCreate reads that mode to do one of
 * three things: prefill and auto-translate, show a stored translation, or focus the input once the
 * shared-element transition ends. A translation request passes through runWithPay to
 * prepareTextTranslate, which may offer an offline-language download, and then to textTranslate,
 * whose callback drives showStatus and showResult. The status, result and action groups are shown
 * or hidden by those methods and by the text watcher, which hides them all when the input becomes
 * empty.
 */
package com.tools.app.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.transition.Fade
import android.transition.Transition
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.ActivityStarter
import com.lalala.translate.tools.ActivityTranslateSimpleBinding
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.FavoriteRepository
import com.lalala.translate.tools.KeyboardUtils
import com.lalala.translate.tools.Pair
import com.lalala.translate.tools.TransitionOptions
import com.lalala.translate.tools.TranslateCallback
import com.lalala.translate.tools.TranslatePart
import com.lalala.translate.tools.WindowInsetsHelper
import com.lalala.translate.tools.dp
import com.lalala.translate.tools.toast
import com.lalala.translate.tools.toastRes
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.Data
import com.tools.app.common.colorOf
import com.tools.app.common.copyText
import com.tools.app.common.dataKey
import com.tools.app.common.hasSpeech
import com.tools.app.common.isValidLang
import com.tools.app.common.langName
import com.tools.app.common.runWithPay
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.request.ApiTranslator
import com.tools.app.request.isNetworkReady
import com.tools.app.request.translator
import com.tools.app.ui.adapter.HomeTextAdapter2
import com.tools.app.utils.SpanUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Calls translator() for translating, language checks and downloads, and releases it in onDestroy.
 */
class TranslateSimpleActivity : BaseActivity() {

    // The binding is created through its static factory, looked up by name.
    private val binding by lazy {
        // getMethod with a null receiver invokes a static method that takes a LayoutInflater. The
        // lazy delegate builds the binding on first access, which happens at setContentView in
        // onCreate.
        ActivityTranslateSimpleBinding::class.java.getMethod("jyfyd", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityTranslateSimpleBinding
    }

    companion object Launcher {

        /**
         * Values read back from the KEY_TYPE extra; TYPE_HOME is the default when the extra is
         * absent.
         */
        const val TYPE_HOME = 0
        const val TYPE_FAVORITE = 2

        /**
         * TYPE_CHAR prefills KEY_TEXT and auto-translates it when it is not blank. TYPE_FROM_GROUP
         * has no branch in onCreate, so it opens an empty screen scoped to the group in the data
         * extra.
         */
        const val TYPE_CHAR = 3
        const val TYPE_FROM_GROUP = 4

        const val KEY_TYPE = "type"
        const val KEY_TEXT = "text"

        /**
         * Only this launcher passes shared-element pairs through TransitionOptions, and the
         * TYPE_HOME and TYPE_CHAR branches of onCreate wait on that transition before focusing the
         * input.
         */
        @JvmStatic
        fun start(context: Activity, type: Int, inputText: String, vararg shareViewPair: Pair<View, String>) {
            val it = Intent(context, TranslateSimpleActivity::class.java).putExtra(KEY_TYPE, type)
                .putExtra(KEY_TEXT, inputText)
            ActivityStarter.startActivity(context, it, TransitionOptions.make(context, *shareViewPair).toBundle())
        }

        /**
         * Sends no transition bundle. For the TYPE_FAVORITE branch to find the translate, it must
         * arrive as a Serializable, because onCreate reads it with getSerializableExtra.
         */
        fun startFromTranslate(context: Context, translate: Translate) {
            val it = Intent(context, TranslateSimpleActivity::class.java).putExtra(KEY_TYPE, TYPE_FAVORITE)
                .putExtra(dataKey(), translate)
            context.startActivity(it)
        }

        @JvmStatic
        fun startFromGroup(context: Activity, phraseGroup: PhraseGroup?) {
            val it = Intent(context, TranslateSimpleActivity::class.java).putExtra(KEY_TYPE, TYPE_FROM_GROUP)
            phraseGroup?.also { i -> it.putExtra(dataKey(), i) }
            context.startActivity(it)
        }

    }

    /**
     * Read lazily from the intent, after onCreate has it; a missing extra gives TYPE_HOME.
     */
    private val mode by lazy { intent.getIntExtra(KEY_TYPE, TYPE_HOME) }
    /**
     * Receives the ten most recent translations from the collector started in onCreate.
     */
    private val adapter = HomeTextAdapter2()

    /**
     * as? yields null both when the extra is missing and when it holds another type, such as the
     * Translate that startFromTranslate stores under the same key.
     */
    private val favoriteGroup by lazy { intent.getSerializableExtra(dataKey()) as? PhraseGroup }

    private fun initView() = with(binding) {
        // The listener removes itself after its first call, so the padding comes only from the
        // first insets. For example, a 24dp status bar gives a top padding of 34dp.
        root.setOnApplyWindowInsetsListener { _, insets ->
            root.setPadding(0, WindowInsetsHelper.of(insets)
                .getInsets(WindowInsetsHelper.Type.systemBars()).top + 10.dp, 0, 0)
            root.setOnApplyWindowInsetsListener(null)
            insets
        }
        backButton.setOnClickListener { onBackPressed() }
        historyButton.setOnClickListener { RecordActivity.startFromGroup(this@TranslateSimpleActivity, favoriteGroup) }
        clearButton.setOnClickListener { input.setText("") }
        // Horizontal scrolling off with a raw text input type lets long text wrap over several
        // lines while keeping a text keyboard.
        input.setHorizontallyScrolling(false)
        input.setRawInputType(InputType.TYPE_CLASS_TEXT)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field rather than s. An empty input also wipes the result text and
                // hides the status, result, action and speak views, so an old translation never
                // stays under an empty field.
                val empty = input.text.toString().isEmpty()
                clearButton.visibility = if (empty) View.GONE else View.VISIBLE
                if (empty) {
                    resultText.setText("")
                    resultGroup.visibility = View.GONE
                    statusGroup.visibility = View.GONE
                    actionGroup.visibility = View.GONE
                    speakButton.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Only IME_ACTION_DONE translates. Blank text returns true and consumes the action;
        // otherwise false is returned, leaving the IME's default Done handling in place.
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val trim = input.text.toString().trim()
                if (trim.isEmpty()) {
                    toastRes(R.string.plz_input_words)
                    return@setOnEditorActionListener true
                }
                KeyboardUtils.hide(this@TranslateSimpleActivity)
                // The flag passed by runWithPay only decides whether a report event is sent;
                // prepareTextTranslate runs either way.
                runWithPay(this@TranslateSimpleActivity) { if (it) { FunReportSdk.jyfyb().jyfyh("pay_dj_s") }
                    prepareTextTranslate(trim) }
            }
            false
        }
        // The hint is set 500 ms after setup; onBackPressed clears it again.
        input.postDelayed({ input.setHint(R.string.plz_input_words) }, 500)

        // Tapping anywhere in the input area focuses the field, moves the cursor to the end and
        // opens the keyboard.
        inputArea.setOnClickListener {
            input.requestFocus()
            input.setSelection(input.text.length)
            KeyboardUtils.show(input)
        }
        // Same path as the Done action, but blank text only shows a toast.
        searchButton.setOnClickListener {
            val trim = input.text.toString().trim()
            if (trim.isNotEmpty()) {
                KeyboardUtils.hide(this@TranslateSimpleActivity)
                runWithPay(this@TranslateSimpleActivity) { if (it) { FunReportSdk.jyfyb().jyfyh("pay_dj_s") }
                    prepareTextTranslate(trim) }
            } else {
                toastRes(R.string.plz_input_words)
            }
        }

        langBar.setFunction("text")
        langBar.setType(0)
        langBar.getViewBinding().apply {
            root.setBackgroundResource(R.drawable.bg_lang_bar3)
            root.setPadding(25.dp, 0, 25.dp, 0)
            exchangeIcon.setImageResource(R.drawable.exchange2)
            // -2 is WRAP_CONTENT. Each view gets a fresh params object, so only the constraints
            // and margins set here apply, replacing whatever the layout gave it.
            exchangeView.layoutParams = ConstraintLayout.LayoutParams(-2, -2).apply {
                jyfyt = 0
                jyfyi = R.id.exchange
                jyfyl = R.id.exchange
            }
            exchangeIcon.layoutParams = ConstraintLayout.LayoutParams(30.dp, 30.dp).apply {
                jyfys = R.id.from_lang
                marginStart = 20.dp
            }
            toLangView.layoutParams = ConstraintLayout.LayoutParams(-2, -2).apply {
                jyfys = R.id.exchange
                jyfyi = R.id.exchange
                jyfyl = R.id.exchange
                marginStart = 10.dp
            }
        }
    }

    /**
     * Confirm starts a download unless one is already running for lang. The fallback runs on every
     * dismissal, confirmed or not, so the text is translated at once in both cases.
     */
    private fun showOfflineLangDialog(lang: String, fallback: (() -> Unit)?) {
        val dialog = ConfirmDialog(this).setMessage(getString(R.string.offline_lang_tip, lang.langName))
            .setConfirmButton(getString(R.string.download)) {
                if (ApiTranslator.isDownloading(lang)) {
                    toast(getString(R.string.offline_lang_downloading, lang.langName))
                } else {
                    translator().downloadLang(lang, ApiTranslator.downloadTask(lang))
                }
            }
        dialog.setOnDismissListener { fallback?.invoke() }
        dialog.show()
    }

    /**
     * The offline check runs only when both languages are valid, the network is ready and
     * Data.isPaid() is true; otherwise it translates immediately. For example, an invalid source
     * language skips the availability queries entirely.
     */
    private fun prepareTextTranslate(text: String) {
        val fromLang = binding.langBar.getFromLang()
        val toLang = binding.langBar.getToLang()
        if (!fromLang.isValidLang() || !toLang.isValidLang()) {
            return textTranslate(text)
        }
        if (!isNetworkReady() || !Data.isPaid()) {
            return textTranslate(text)
        }
        // Checks the source language, then the target. The first missing one shows its dialog and
        // ends the coroutine, so a call shows at most one dialog, and the target is not checked
        // when the source is missing.
        lifecycleScope.launch {
            val langAvailable = translator().isLangAvailable(fromLang)
            if (!langAvailable) {
                Data.setNeedPay(false)
                return@launch showOfflineLangDialog(fromLang) { textTranslate(text) }
            }
            val langAvailable2 = translator().isLangAvailable(toLang)
            if (!langAvailable2) {
                Data.setNeedPay(false)
                return@launch showOfflineLangDialog(toLang) { textTranslate(text) }
            }
            textTranslate(text)
        }
    }

    /**
     * Writing the source into input triggers the text watcher; since the source is not empty, the
     * watcher only shows the clear button. The translate is saved with update on every call,
     * including when a stored favorite is only being displayed. All listeners are rebound to this
     * translate object.
     */
    private fun showResult(translate: Translate) = with(binding) {
        resultGroup.visibility = View.VISIBLE
        actionGroup.visibility = View.VISIBLE
        statusGroup.visibility = View.GONE
        input.setText(translate.source)
        input.clearFocus()
        resultText.setText(translate.target)
        AppDatabase.getInstance().translateDao().update(translate)
        speakButton.visibility = if (translate.hasSpeech()) View.VISIBLE else View.GONE
        speakButton.setOnClickListener { translate.speak() }
        copyButton.setOnClickListener { copyText(translate.target) }
        favoriteButton.setImageResource(
            if (translate.isFavorite()) R.drawable.favorite_yes
            else R.drawable.favorite_no
        )
        favoriteButton.setOnClickListener {
            // isInGroup, checked against the current group, decides the direction: a translate
            // already in the group is taken out, otherwise it is added. toggleGroup returns the
            // ids handed to the repository.
            val isFavorite = !translate.isInGroup(favoriteGroup?.id)
            val newIds = translate.toggleGroup(isFavorite, favoriteGroup?.id)
            // The icon is set right away from local state. The repository callback sets it again
            // from the object it reports, so a different answer there overrides this one.
            favoriteButton.setImageResource(
                if (translate.isFavorite()) R.drawable.favorite_yes
                else R.drawable.favorite_no
            )
            AppDatabase.getInstance().translateDao().update(translate)
            FavoriteRepository.updateFavorite(this@TranslateSimpleActivity, translate, newIds) {
                favoriteButton.setImageResource(if (it.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no)
            }
        }
        FunReportSdk.jyfyb().jyfyh("dj_r_p")
    }

    /**
     * Shows both the status and result groups with empty result text. The error branch cancels the
     * animation, shows a static image and builds a clickable retry span. Retry calls textTranslate
     * with the same source, bypassing runWithPay and the offline-language check.
     */
    private fun showStatus(source: String, isError: Boolean) = with(binding) {
        statusGroup.visibility = View.VISIBLE
        resultGroup.visibility = View.VISIBLE
        speakButton.visibility = View.GONE
        resultText.setText("")
        if (isError) {
            statusAnim.cancelAnimation()
            statusAnim.setImageResource(R.drawable.error)
            statusText.text = SpanUtils.with(statusText)
                .append(getString(R.string.translate_fail_prefix))
                .append(getString(R.string.retry))
                .setClickSpan(
                    colorOf(R.color.red), true
                ) {
                    textTranslate(source)
                }.create()
        } else {
            // Loops without end; showResult only hides statusGroup and does not stop the
            // animation.
            statusAnim.setAnimation("loading.json")
            statusAnim.repeatCount = ValueAnimator.INFINITE
            statusAnim.playAnimation()
            statusText.setText(getString(R.string.translating))
        }
    }

    /**
     * The languages are read from the language bar when this runs, not when the text was typed.
     * Retrying after changing languages therefore uses the new pair.
     */
    private fun textTranslate(text: String) {
        showStatus(text, false)
        translator().translate(
            text,
            binding.langBar.getFromLang(),
            binding.langBar.getToLang(),
            object : TranslateCallback {
                override fun onLoading() {
                    showStatus(text, true)
                }

                override fun onResult(from: String, to: String, result: List<TranslatePart>) {
                    // A new Translate is built for each result. Its source is the trimmed text
                    // that was sent, and the parts are joined with single spaces, so the parts
                    // "Hello" and "world" give "Hello world".
                    val translate = Translate()
                    translate.fromLang = from
                    translate.toLang = to
                    translate.source = text
                    translate.target = result.joinToString(" ") { it.text() }
                    showResult(translate)
                }

                // Puts the screen in the error state with a retry link, then shows an
                // informational dialog on top of it.
                override fun onForbidden() {
                    showStatus(text, true)
                    ConfirmDialog(this@TranslateSimpleActivity)
                        .setMessage(getString(R.string.input_forbidden))
                        .setPositiveButton(getString(R.string.ok))
                        .show()
                }
            }
        )
    }

    /**
     * Clearing the input triggers the watcher, which hides the result views. The hint, focus and
     * keyboard are also cleared before super finishes the activity.
     */
    override fun onBackPressed() {
        binding.input.setText("")
        binding.input.setHint("")
        binding.input.clearFocus()
        binding.resultGroup.visibility = View.GONE
        KeyboardUtils.hide(this)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fade transitions are set on the window before super.onCreate and before any content
        // is added.
        window.enterTransition = Fade()
        window.exitTransition = Fade()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        // Collects for as long as the activity's lifecycle scope lives, and every new list of the
        // latest ten rows replaces the adapter's data.
        lifecycleScope.launch {
            AppDatabase.getInstance().translateDao().latest(10).collectLatest {
                adapter.submit(it.toMutableList())
            }
        }
        when (mode) {
            // The text is trimmed after being placed in the field. Blank text waits for the
            // transition to end before focusing; non-blank text goes through runWithPay at once,
            // without waiting for the transition.
            TYPE_CHAR -> {
                binding.input.setText(intent.getStringExtra(KEY_TEXT))
                val string = binding.input.text.toString().trim()
                if (string.isEmpty()) {
                    window.sharedElementEnterTransition?.addListener(object : Transition.TransitionListener {
                        override fun onTransitionStart(p0: Transition) {
                        }

                        override fun onTransitionEnd(p0: Transition) {
                            // The listener removes itself so it runs once. post queues the focus
                            // and keyboard request behind the input's pending work.
                            window?.sharedElementEnterTransition?.removeListener(this)
                            binding.input.post {
                                binding.input.requestFocus()
                                KeyboardUtils.show(binding.input)
                            }
                        }

                        override fun onTransitionCancel(p0: Transition) {
                        }

                        override fun onTransitionPause(p0: Transition) {
                        }

                        override fun onTransitionResume(p0: Transition) {
                        }
                    })
                } else {
                    runWithPay(this@TranslateSimpleActivity) { if (it) { FunReportSdk.jyfyb().jyfyh("pay_dj_s") }
                        prepareTextTranslate(string) }
                }
            }

            // Only a Translate payload is handled. Its languages are put on the bar before
            // showResult, so a later retry or search uses the stored pair.
            TYPE_FAVORITE -> intent.getSerializableExtra(dataKey())?.also { data ->
                when (data) {
                    is Translate -> {
                        binding.langBar.setFromLang(data.fromLang)
                        binding.langBar.setToLang(data.toLang)
                        showResult(data)
                    }
                }
            }

            // Same one-shot focus listener as the blank TYPE_CHAR case. Without a shared-element
            // enter transition, nothing is installed and the input stays unfocused.
            TYPE_HOME -> window.sharedElementEnterTransition?.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(p0: Transition) {
                }

                override fun onTransitionEnd(p0: Transition) {
                    window?.sharedElementEnterTransition?.removeListener(this)
                    binding.input.post {
                        binding.input.requestFocus()
                        KeyboardUtils.show(binding.input)
                    }
                }

                override fun onTransitionCancel(p0: Transition) {
                }

                override fun onTransitionPause(p0: Transition) {
                }

                override fun onTransitionResume(p0: Transition) {
                }
            })
        }
        // Sent on every creation, whatever the mode.
        FunReportSdk.jyfyb().jyfyh("f_dj_c")
    }

    override fun onDestroy() {
        // Released before super.onDestroy; a callback that arrives afterwards would still reach
        // this activity's views.
        translator().release()
        super.onDestroy()
    }

}
