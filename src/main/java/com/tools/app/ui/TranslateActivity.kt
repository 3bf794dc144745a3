/*
 * Translates text that is typed, passed in, or recorded by voice, using the shared translator, and
 * shows one result card above a list of the ten latest saved translations. The "type" extra picks
 * the entry path in onCreate: 0, or 3 with empty text, focuses the input after the shared-element
 * transition; 1 opens the voice dialog; 2 shows a passed Translate; 3 with text translates at
 * once; 4 only updates the history row. Text flows through prepareTextTranslate, translateText and
 * showStatus to showResult, and voice flows through showVoiceDialog, correctLanguagePair and
 * translateVoice to showResult. showResult parks the shown Translate in lastTranslate, and
 * clearPendingTranslate writes it to the database before the next translation starts and in
 * onPause. Languages are read from langBar at every step, so the bar must be set before a result
 * is shown.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.transition.Fade
import android.transition.Transition
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.ActivityStarter
import com.lalala.translate.tools.ActivityTranslateBinding
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.DebounceFlow
import com.lalala.translate.tools.DebugLog
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.EnterVoiceDialog
import com.lalala.translate.tools.FavoriteHelper
import com.lalala.translate.tools.KeyboardUtils
import com.lalala.translate.tools.LanguageItem
import com.lalala.translate.tools.MainHandler
import com.lalala.translate.tools.SharedElementPair
import com.lalala.translate.tools.TransitionOptions
import com.lalala.translate.tools.TranslateEvent
import com.lalala.translate.tools.TranslateResult
import com.lalala.translate.tools.VoiceResult
import com.lalala.translate.tools.WindowInsetsHelper
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.Data
import com.tools.app.common.LanguageConfig
import com.tools.app.common.canSpeak
import com.tools.app.common.checkPurchase
import com.tools.app.common.colorOf
import com.tools.app.common.copyText
import com.tools.app.common.currentDay
import com.tools.app.common.dataKey
import com.tools.app.common.firstUseDay
import com.tools.app.common.isOfflineSupported
import com.tools.app.common.langName
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.request.ApiTranslator
import com.tools.app.request.isOfflineEnabled
import com.tools.app.request.translator
import com.tools.app.ui.adapter.HomeTextAdapter2
import com.tools.app.utils.SpanUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TranslateActivity: BaseActivity() {
    /**
     * Result shown last and not yet written by clearPendingTranslate; set by showResult and by the
     * favorite toggle, and cleared to null after each flush.
     */
    private var lastTranslate: Translate? = null

    private val binding by lazy {
        ActivityTranslateBinding.inflate(layoutInflater)
    }

    /**
     * Entry path chosen by the Starter functions; 0 when the extra is absent, which takes the
     * focus-the-input path.
     */
    private val type by lazy {
        intent.getIntExtra("type", 0)
    }

    private val adapter = HomeTextAdapter2()

    /**
     * Group passed by startWithGroup; null when the extra is missing or is not a PhraseGroup, and
     * then favorite and adapter calls get a null group id.
     */
    private val favoriteGroup by lazy {
        intent.getSerializableExtra(dataKey()) as? PhraseGroup
    }

    // Voice input supports fewer languages, so fall back to a supported pair.
    private fun correctLanguagePair() {
        // "auto" cannot be used as a voice source, so it becomes a concrete language first: en
        // when the target is zh, otherwise zh. For example, auto to zh becomes en to zh, and auto
        // to ja becomes zh to ja.
        var fromLang = binding.langBar.getFromLang()

        val toLang = binding.langBar.getToLang()

        if (fromLang == "auto") {
            fromLang = if (toLang == "zh") {
                "en"
            } else {
                "zh"
            }
        }

        // Both sides are checked against the same voice language list.
        val supportFromLang = LanguageConfig.getVoiceLanguages()

        val supportToLang =  LanguageConfig.getVoiceLanguages()

        // The lookup builds a LanguageItem from langName and the code, so a side counts as
        // supported only when an item equal to that one is in the list.
        val fromLangSupport = supportFromLang.contains(LanguageItem(langName(fromLang), fromLang))

        val toLangSupport = supportToLang.contains(LanguageItem(langName(toLang), toLang))

        // Unsupported sides are replaced by Chinese, or by English when the other side is Chinese,
        // except when both are unsupported, which
        // resets to Chinese to English. The pair is only kept as is when both are supported and at
        // least one side is Chinese or English; for example, French to German becomes Chinese to
        // German.
        if (!fromLangSupport && !toLangSupport) {
            DebugLog.log("都不支持")

            binding.langBar.setFromLang("zh")

            binding.langBar.setToLang("en")

            DimenUtils.toast(R.string.voice_lang_select_tip)
        } else if (!fromLangSupport) {
            DebugLog.log("不支持源语言")

            binding.langBar.setFromLang(if (toLang == "zh") "en" else "zh")

            binding.langBar.setToLang(toLang)

            DimenUtils.toast(R.string.voice_lang_select_tip)
        } else if (!toLangSupport) {
            DebugLog.log("不支持目标语言")

            binding.langBar.setFromLang(fromLang)

            binding.langBar.setToLang(if (fromLang == "zh") "en" else "zh")

            DimenUtils.toast(R.string.voice_lang_select_tip)
        } else {
            DebugLog.log("都支持")

            if (fromLang == "zh" ||
                fromLang == "en" ||
                toLang == "zh" ||
                toLang == "en") {
                binding.langBar.setFromLang(fromLang)

                binding.langBar.setToLang(toLang)
            } else {
                // Reached only when both sides are supported but neither is zh or en; the source
                // becomes zh and the target is kept.
                DebugLog.log("源语言不是中英，目标语言不是中英")

                binding.langBar.setFromLang("zh")

                binding.langBar.setToLang(toLang)

                DimenUtils.toast(R.string.voice_lang_select_tip)
            }
        }

    }

    private fun initView() {
        // Pads the root's top by the status bar height plus 10dp. The listener then removes
        // itself, so the padding is set from the first insets dispatch only. The insets are
        // returned unchanged for other views.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            val resultInsets = WindowInsetsHelper.from(insets)

            binding.root.setPadding(
                0,
                resultInsets.getInsets(WindowInsetsHelper.Type.statusBars()).top +
                        DimenUtils.dp(10),
                0,
                0
            )

            binding.root.setOnApplyWindowInsetsListener(null)

            insets
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.mic.setOnClickListener {
            KeyboardUtils.hideKeyboard(binding.input)

            showVoiceDialog()
        }

        binding.clear.setOnClickListener {
            binding.input.setText("")
        }

        // setRawInputType changes only what the keyboard is told, so it sees single-line text and
        // sends an editor action instead of a newline. Turning off horizontal scrolling and
        // capping at five lines still lets long text wrap inside the view.
        binding.input.setHorizontallyScrolling(false)

        binding.input.setMaxLines(5)

        binding.input.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // Toggles the clear, mic and translate buttons as the input becomes empty or not.
        binding.input.addTextChangedListener(ClearVisibilityWatcher(binding))

        // On Done with non-blank trimmed text, the text goes through checkPurchase to
        // prepareTextTranslate. Blank text shows a toast and returns true, which consumes the
        // action. Every other path returns false, so the framework's default editor-action
        // handling still runs.
        binding.input.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(
                v: TextView?, actionId: Int, event: KeyEvent?
            ) : Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val text = binding.input.text.toString().trim()

                    if (text.isNotEmpty()) {
                    } else {
                        DimenUtils.toast(R.string.plz_input_words)

                        return true
                    }

                    // Inside the checkPurchase callback, a true flag only adds a report call;
                    // prepareTextTranslate runs for either value.
                    checkPurchase(this@TranslateActivity) {
                        if (it) {
                            FunReportSdk.jyfyb().jyfyh("pay_dj_s")
                        }

                        prepareTextTranslate(text)
                    }
                }

                return false
            }
        })

        // Same trim, empty check and checkPurchase path as the keyboard Done action.
        binding.startTranslate.setOnClickListener {
            val text = binding.input.text.toString().trim()

            if (text.isNotEmpty()) {
            } else {
                DimenUtils.toast(R.string.plz_input_words)

                return@setOnClickListener
            }

            checkPurchase(this@TranslateActivity) {
                if (it) {
                    FunReportSdk.jyfyb().jyfyh("pay_dj_s")
                }

                prepareTextTranslate(text)
            }
        }

        binding.langBar.setFunction("text")
        
        binding.langBar.setType(0)

        // Restyles the language bar into a left-aligned row. The from view sits at the parent's
        // start, the exchange button is 30dp square and 20dp after it, and the to view is 10dp
        // after the exchange button. Both language views are centered vertically on the exchange
        // view. The new LayoutParams replace whatever constraints these views had before.
        binding.langBar.getViewBinding().root.apply {
            setBackgroundResource(R.drawable.bg_lang_bar3)

            setPadding(DimenUtils.dp(25), 0, DimenUtils.dp(25), 0)

            binding.langBar.getViewBinding().exchangeButton.setImageResource(R.drawable.exchange2)

            binding.langBar.getViewBinding().fromLangView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = R.id.exchange
                bottomToBottom = R.id.exchange
            }
            
            binding.langBar.getViewBinding().exchangeButton.layoutParams = ConstraintLayout.LayoutParams(
                DimenUtils.dp(30),
                DimenUtils.dp(30)
            ).apply {
                startToEnd = R.id.from_lang
                marginStart = DimenUtils.dp(20)
            }

            binding.langBar.getViewBinding().toLangView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToEnd = R.id.exchange
                topToTop = R.id.exchange
                bottomToBottom = R.id.exchange
                marginStart = DimenUtils.dp(10)
            }
        }

        binding.resultList.layoutManager = LinearLayoutManager(this@TranslateActivity)

        // Scrolls back to position 0 whenever rows are inserted, so a refreshed history list is
        // shown from its first row.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)

                binding.resultList.scrollToPosition(0)
            }
        })

        // Lets the adapter use the current group id, which is null when no group was passed.
        adapter.setGroupId(favoriteGroup?.id)

        binding.resultList.adapter = adapter

        // Opens recording with the same group, so items made there can use it too.
        binding.recordButton.setOnClickListener {
            RecordActivity.start(this, favoriteGroup)
        }
    }

    /**
     * Clears and unfocuses the input and hides the keyboard before leaving. Clearing the text also
     * fires ClearVisibilityWatcher, which resets the buttons before the exit transition.
     */
    override fun onBackPressed() {
        binding.input.setText("")

        binding.input.clearFocus()

        KeyboardUtils.hideKeyboardIn(this)

        super.onBackPressed()
    }
    
    override fun isStatusBarPaddingEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fades are set before super.onCreate and setContentView, so they are in place when
        // the window starts its entry transition and later its exit transition.
        window.enterTransition = Fade()

        window.exitTransition = Fade()

        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        initView()

        // Each emission of the latest(10) query replaces the adapter's list with a fresh ArrayList
        // copy. collectLatest drops work for an older emission when a newer one arrives, and the
        // collection stops with lifecycleScope.
        lifecycleScope.launch {
            val flow = AppDatabase.getInstance().translateDao().latest(10)

            flow.collectLatest {
                adapter.setList(ArrayList(it))
            }
        }

        // Type 1 opens the voice dialog immediately; its language pair is corrected inside
        // showVoiceDialog.
        when (type) {
            1 -> {
                updateHistoryVisibility()

                showVoiceDialog()
            }
            2 -> {
                (intent.getSerializableExtra(dataKey()) as? Translate)?.let {
                    // The bar is set from the stored Translate before showResult, because
                    // showResult reads the language names from the bar. If the extra is missing or
                    // of another type, no card is shown.
                    val translate = it

                    binding.langBar.setFromLang(translate.fromLang)

                    binding.langBar.setToLang(translate.toLang)

                    updateHistoryVisibility()

                    showResult(translate)
                }
            }
            3 -> {
                // start always puts "text", defaulting to "", so an empty or blank extra falls to
                // the focus-the-input branch instead of translating.
                val text = intent.getStringExtra("text")

                binding.input.setText(text)

                val source = binding.input.text.toString().trim()

                if (source.isNotEmpty()) {
                    updateHistoryVisibility()

                    checkPurchase(this@TranslateActivity) {
                        if (it) {
                            FunReportSdk.jyfyb().jyfyh("pay_dj_s")
                        }

                        prepareTextTranslate(source)
                    }
                } else {
                    // Waits for the shared-element enter transition to end and removes the
                    // listener so it runs once. Focusing and opening the keyboard are posted so
                    // they run after the current frame. If the window has no shared-element enter
                    // transition, no listener is added and nothing here runs.
                    window.sharedElementEnterTransition?.addListener(object : Transition.TransitionListener {
                        override fun onTransitionEnd(transition: Transition) {
                            window.sharedElementEnterTransition?.removeListener(this)

                            binding.input.post {
                                binding.input.requestFocus()

                                KeyboardUtils.showKeyboard(binding.input)

                                updateHistoryVisibility()
                            }
                        }

                        override fun onTransitionCancel(transition: Transition) {}

                        override fun onTransitionPause(transition: Transition) {}

                        override fun onTransitionResume(transition: Transition) {}

                        override fun onTransitionStart(transition: Transition) {}
                    })

                }
            }
            4 -> {
                updateHistoryVisibility()
            }
        }

        // Type 0 uses the same wait-for-transition focus path as type 3 with empty text.
        if (type == 0) {
            window.sharedElementEnterTransition?.addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    window.sharedElementEnterTransition?.removeListener(this)

                    binding.input.post {
                        binding.input.requestFocus()

                        KeyboardUtils.showKeyboard(binding.input)

                        updateHistoryVisibility()
                    }
                }

                override fun onTransitionCancel(transition: Transition) {}

                override fun onTransitionPause(transition: Transition) {}

                override fun onTransitionResume(transition: Transition) {}

                override fun onTransitionStart(transition: Transition) {}
            })
        }

        FunReportSdk.jyfyb().jyfyh("f_dj_c")
    }
    
    /**
     * The history row is hidden on the day of first use and shown on any other day; the check
     * compares the current day with the first-use day, not the list contents.
     */
    private fun updateHistoryVisibility() {
        val hasHistory = currentDay() != firstUseDay()

        binding.historyGroup.visibility = if (hasHistory) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Releases the shared translator when this screen is destroyed.
     */
    override fun onDestroy() {
        translator().release()

        super.onDestroy()
    }

    /**
     * The offline model check runs only when both languages support offline use, offline is
     * enabled, and offline mode is on. The source model is checked before the target. The first
     * missing model turns offline mode off and shows the download dialog, and dismissing the
     * dialog translates anyway. For example, with en offline to fr offline and only en downloaded,
     * the fr dialog appears, and closing it runs translateText. Every other case translates
     * immediately.
     */
    private fun prepareTextTranslate(text: String) {
        val fromLang = binding.langBar.getFromLang()

        val toLang = binding.langBar.getToLang()

        if (isOfflineSupported(fromLang) && isOfflineSupported(toLang)) {
            if (isOfflineEnabled() && Data.isOfflineMode()) {
                lifecycleScope.launch {
                    if (!translator().isDownloaded(fromLang)) {
                        Data.setOfflineMode(false)

                        showOfflineDialog(fromLang) {
                            translateText(text)
                        }

                        return@launch
                    }

                    if (!translator().isDownloaded(toLang)) {
                        Data.setOfflineMode(false)

                        showOfflineDialog(toLang) {
                            translateText(text)
                        }

                        return@launch
                    }

                    translateText(text)
                }
            } else {
                translateText(text)
            }
        } else {
            translateText(text)
        }
    }

    /**
     * Saves the parked result and nulls the field, so this method writes the same object only
     * once. Both translate methods call it before showing new status, so the previous result is
     * kept before it is replaced.
     */
    private fun clearPendingTranslate() {
        lastTranslate?.let {
            AppDatabase.getInstance().translateDao().save(it)
        }

        lastTranslate = null
    }

    /**
     * Writes any shown result to the database when the screen is paused, even if no further
     * translation follows.
     */
    override fun onPause() {
        super.onPause()

        clearPendingTranslate()
    }

    /**
     * Confirm starts the model download, or only shows a toast when that language is already
     * downloading. The dismiss listener runs the fallback however the dialog closes, including
     * after confirm, so translation is not blocked on the download.
     */
    private fun showOfflineDialog(lang: String, fallback: (() -> Unit)?) {
        val dialog = ConfirmDialog(this@TranslateActivity)
            .message(getString(R.string.offline_lang_tip, langName(lang)))
            .confirm(getString(R.string.download)) {
                if (ApiTranslator.isDownloading(lang)) {
                    DimenUtils.toastText(getString(R.string.offline_lang_downloading, langName(lang)))
                } else {
                    translator().download(lang, ApiTranslator.downloadListener(lang))
                }
            }

        dialog.setOnDismissListener {
            fallback?.invoke()
        }

        dialog.show()
    }

    /**
     * The card shows source and target from the Translate, but the language labels come from the
     * current bar, not from the Translate's own fromLang and toLang.
     */
    private fun showResult(translate: Translate) {
        binding.card.visibility = View.VISIBLE

        binding.statusGroup.visibility = View.GONE

        binding.resultGroup.visibility = View.VISIBLE

        binding.sourceText.setText(translate.sourceText)

        binding.targetText.setText(translate.targetText)

        binding.fromLangText.setText(langName(binding.langBar.getFromLang()))

        binding.toLangText.setText(langName(binding.langBar.getToLang()))

        // Marks this result as pending, so clearPendingTranslate will save it.
        lastTranslate = translate

        binding.toSpeak.visibility = if (canSpeak(translate)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Taps within 1000ms of the last one are ignored. speak gets two callbacks: the first
        // loads the speaking animation from assets and plays it, and the second stops it and sets
        // the static active icon.
        binding.toSpeak.setOnClickListener {
            if (DimenUtils.isFastClick(it, 1000L)) {
                return@setOnClickListener
            }

            speak(translate, {
                binding.toSpeak.setImageAssetsFolder("speak/images")

                binding.toSpeak.setAnimation("speak/data.json")

                binding.toSpeak.playAnimation()
            }, {
                binding.toSpeak.cancelAnimation()

                binding.toSpeak.setImageResource(R.drawable.speak_active)
            })
        }

        binding.copySource.setOnClickListener {
            copyText(translate.sourceText)
        }

        binding.copyTarget.setOnClickListener {
            copyText(translate.targetText)
        }

        // The label uses isInGroup with the current group id, while the icon uses isFavorite, so
        // outside a group the two can show different states.
        binding.favorite.setText(if (translate.isInGroup(favoriteGroup?.id)) {
            R.string.favorite_yes
        } else {
            R.string.favorite
        })

        binding.favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (translate.isFavorite()) {
            R.drawable.favorite_yes
        } else {
            R.drawable.favorite_no
        }, 0, 0)

        // Toggles membership in the current group (or in none when the id is null), updates label
        // and icon, and saves right away. The object stays pending, so a later flush saves it
        // again. syncFavorite's callback refreshes only the icon, using the Translate it passes
        // back.
        binding.favorite.setOnClickListener {
            val isFavorite = !translate.isInGroup(favoriteGroup?.id)

            val changedGroups = translate.setFavorite(isFavorite, favoriteGroup?.id)

            binding.favorite.setText(if (translate.isInGroup(favoriteGroup?.id)) {
                R.string.favorite_yes
            } else {
                R.string.favorite
            })

            binding.favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (translate.isFavorite()) {
                R.drawable.favorite_yes
            } else {
                R.drawable.favorite_no
            }, 0, 0)

            AppDatabase.getInstance().translateDao().save(translate)

            lastTranslate = translate

            FavoriteHelper.syncFavorite(
                this@TranslateActivity,
                translate,
                changedGroups
            ) {
                binding.favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (it.isFavorite()) {
                    R.drawable.favorite_yes
                } else {
                    R.drawable.favorite_no
                }, 0, 0)
            }
        }

        FunReportSdk.jyfyb().jyfyh("dj_r_p")
    }

    /**
     * Shows the card with its source text and either a looping loading animation, or an error with
     * a red clickable retry span. Tapping retry calls translateText with the same source and the
     * bar's current languages.
     */
    private fun showStatus(
        source: String,
        isError: Boolean
    ) {
        binding.card.visibility = View.VISIBLE

        binding.statusGroup.visibility = View.VISIBLE

        binding.resultGroup.visibility = View.GONE

        binding.sourceText.setText(source)

        if (isError) {
            binding.statusAnimation.cancelAnimation()

            binding.statusAnimation.setImageResource(R.drawable.error)

            binding.statusText.text = SpanUtils.with(binding.statusText).append(getString(R.string.translate_fail_prefix))
                .append(getString(R.string.retry))
                .setClickSpan(colorOf(R.color.red), true) {
                    translateText(source)
                }
                .create()
        } else {
            binding.statusAnimation.setAnimation("loading.json")

            // A repeat count of -1 loops the animation until the view is switched to the result or
            // error state.
            binding.statusAnimation.repeatCount = -1

            binding.statusAnimation.playAnimation()

            binding.statusText.text = getString(R.string.translating)
        }
    }

    private fun showVoiceDialog() {
        // The pair is corrected first, so the dialog receives a source language from the voice
        // list.
        correctLanguagePair()

        // A non-empty path goes through checkPurchase and then to translateVoice. An empty path
        // means no recording was produced, and focus returns to the input after 200ms.
        EnterVoiceDialog(this, binding.langBar.getFromLang()) {voicePath ->
            if (voicePath.isNotEmpty()) {
                checkPurchase(this@TranslateActivity) {
                    if (it) {
                        FunReportSdk.jyfyb().jyfyh("pay_dj_s")
                    }
                    
                    translateVoice(voicePath)
                }
            } else {
                val handler = MainHandler.get()

                handler.postDelayed({
                    binding.input.requestFocus()

                    KeyboardUtils.showKeyboard(binding.input)
                }, 200)
            }
        }.show()
    }

    /**
     * Launch helpers; each one sets the "type" extra that onCreate switches on.
     */
    companion object Starter {
        /**
         * Type 2 opens with an existing Translate shown in the result card.
         */
        fun startWithTranslate(context: Context, translate: Translate) {
            val intent = Intent(context, TranslateActivity::class.java)
            intent.putExtra("type", 2)
            intent.putExtra(dataKey(), translate)

            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithGroup(context: Activity, phraseGroup: PhraseGroup?) {
            val intent = Intent(context, TranslateActivity::class.java)
            intent.putExtra("type", 4)

            if (phraseGroup != null) {
                intent.putExtra(dataKey(), phraseGroup)
            }

            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Activity, type: Int, inputText: String = "", vararg shareViewPair: SharedElementPair<View, String>) {
            val intent = Intent(context, TranslateActivity::class.java).apply {
                putExtra("type", type)
                putExtra("text", inputText)
            }

            val optionsCompat = TransitionOptions.makeSceneTransition(context, *shareViewPair).toBundle()

            ActivityStarter.startActivity(context, intent, optionsCompat)
        }
    }

    /**
     * Reads the EditText itself rather than s, which holds the same new text. An empty input shows
     * only the mic, and a non-empty one shows clear and translate and hides the mic.
     */
    private class ClearVisibilityWatcher(private val binding: ActivityTranslateBinding):
        TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?, start: Int, before: Int, count: Int
        ) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val isEmpty = binding.input.text.toString().isEmpty()

            if (isEmpty) {
                binding.clear.visibility = View.GONE
            } else {
                binding.clear.visibility = View.VISIBLE
            }

            if (isEmpty) {
                binding.mic.visibility = View.VISIBLE
            } else {
                binding.mic.visibility = View.GONE
            }

            if (isEmpty) {
                binding.startTranslate.visibility = View.GONE
            } else {
                binding.startTranslate.visibility = View.VISIBLE
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * Saves the previous result, then shows a loading state until the voice callback arrives. On
     * failure it shows a toast and hides loading; no error card is shown.
     */
    private fun translateVoice(voicePath: String) {
        clearPendingTranslate()

        showLoading(getString(R.string.translate_ing))

        translator().startVoiceTranslate(
            voicePath,
            binding.langBar.getFromLang(),
            binding.langBar.getToLang(),
            object : TranslateEvent {
                override fun onVoiceFailed() {
                    DimenUtils.toast(R.string.audio_translate_fail)

                    hideLoading()
                }

                // The result's languages come from the bar, not from the voice result. targetAudio
                // is set only when the result carries audio, otherwise it keeps its default.
                override fun onVoiceResult(result: VoiceResult) {
                    hideLoading()

                    showResult(
                        Translate().apply {
                            fromLang = binding.langBar.getFromLang()

                            toLang = binding.langBar.getToLang()

                            sourceText = result.source

                            targetText = result.target

                            result.audio?.let {
                                targetAudio = it
                            }
                        }
                    )
                }
            })
    }

    /**
     * Saves the previous result and shows the loading card. The failure and forbidden callbacks
     * switch to the error card with retry, and forbidden input also shows a message dialog.
     */
    private fun translateText(text: String) {
        clearPendingTranslate()

        showStatus(text, false)

        translator().startTextTranslate(
            text,
            binding.langBar.getFromLang(),
            binding.langBar.getToLang(),
            object : DebounceFlow {
                override fun onTextFailed() {
                    showStatus(text, true)
                }

                // Languages come from the callback, not from the bar. Segment texts are joined
                // with single spaces, so segments "Good" and "morning" give "Good morning", and an
                // empty list gives "".
                override fun onTextResult(from: String, to: String, result: List<TranslateResult>) {
                    showResult(
                        Translate().apply {
                            fromLang = from

                            toLang = to

                            sourceText = text

                            targetText = result.joinToString(" ") {
                                it.text
                            }
                        }
                    )
                }

                override fun onTextForbidden() {
                    showStatus(text, true)

                    ConfirmDialog(this@TranslateActivity)
                        .message(getString(R.string.input_forbidden))
                        .positive(getString(R.string.ok))
                        .show()
                }
            })
    }
}
