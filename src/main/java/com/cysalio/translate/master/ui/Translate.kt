/*
 * Activity screen that translates typed, selected or spoken text and can reopen a saved
 * translation. The launch type read from the intent picks the first step in onCreate: focus the
 * input after the shared-element transition, show a stored record, open the voice dialog, or
 * translate passed-in text at once. Typed text goes through checkVip, then prepareTextTranslate,
 * which may offer an offline language download, then translateText. Speech goes through
 * showVoiceDialog to translateAudio, and both paths end in showResult. currentTranslate holds the
 * shown result, and clearCurrentTranslate writes it to the database before each new translation
 * and on onPause.
 */
package com.cysalio.translate.master.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.transition.Fade
import android.transition.Transition
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.Data
import com.tools.app.common.extraKey
import com.tools.app.common.levelV6
import com.tools.app.common.MimeTypes
import com.tools.app.common.checkVip
import com.tools.app.common.copyToClipboard
import com.tools.app.common.dpToPx
import com.tools.app.common.getColorCompat
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.isFastClick
import com.tools.app.common.isLangDownloaded
import com.tools.app.common.isSpeakableTranslation
import com.tools.app.common.showToast
import com.tools.app.common.skinStyle
import com.tools.app.common.speak
import com.tools.app.db.AppDatabase
import com.tools.app.db.Language
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate as DbTranslate
import com.tools.app.request.ApiTranslator
import com.tools.app.request.SpeechTranslateCallback
import com.tools.app.request.SpeechTranslateResult
import com.tools.app.request.TextTranslateCallback
import com.tools.app.request.TextTranslateResult
import com.tools.app.request.getDefaultTranslator
import com.tools.app.request.isOfflineSupported
import com.tools.app.ui.adapter.HomeTextAdapter2
import com.tools.app.ui.dialog.VoiceInputDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.tools.app.utils.LogUtils.logDebug
import app.ui.binding.TranslateBinding
import phonelogin.dialog.MessageDialog
import decoration.FavoriteTipView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class Translate : BaseActivity() {
    private val binding by lazy { TranslateBinding.inflate(layoutInflater) }
    /**
     * Read once from the intent; a missing extra yields DEFAULT_TYPE, which is 0 and so is handled
     * in onCreate as TYPE_TEXT_PLAIN.
     */
    private val type by lazy { intent.getIntExtra(EXTRA_TYPE, DEFAULT_TYPE) }
    /**
     * Created with the activity, so it already exists when initView registers the scroll observer
     * and when the history flow submits the first list.
     */
    private val adapter = HomeTextAdapter2()
    /**
     * Shown result still to be saved; showResult and the favorite button set it, and
     * clearCurrentTranslate saves it and resets it to null.
     */
    private var currentTranslate: DbTranslate? = null
    /**
     * Shares extraKey with the history record, so for TYPE_HISTORY the safe cast gives null, and
     * every group-aware call below receives a null id.
     */
    private val favoriteGroup by lazy {
        intent.getSerializableExtra(extraKey) as? PhraseGroup
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun onCreate (savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView, so the window has them for this activity's
        // own entry and exit.
        window.enterTransition = Fade()
        window.exitTransition = Fade()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        // Collected for the lifetime of lifecycleScope; each database emission of up to 10 records
        // replaces the list, wrapped in a new ArrayList so the adapter gets its own instance each
        // time.
        lifecycleScope.launch {
            AppDatabase.getDatabase().translateDao()
                .recently(10)
                .collect {
                    adapter.submitList(ArrayList(it))
                }
        }
        when (type) {
            TYPE_TEXT_PLAIN -> {
                // Focus and keyboard wait for the shared-element entry to finish; if the window
                // has no such transition, the ?. skips the listener and the input is not focused
                // automatically.
                val shareElement = window.sharedElementEnterTransition
                val listener = object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {

                    }

                    override fun onTransitionEnd(transition: Transition) {
                        // Removing itself makes the listener run only once, even if the transition
                        // object is reused.
                        window.sharedElementEnterTransition?.removeListener(this)
                        // Posting defers focus until the input has been laid out after the
                        // transition.
                        binding.input.post {
                            binding.input.requestFocus()
                            KeyboardUtils.showSoftInput(binding.input)
                            updateHistoryVisibility()
                        }
                    }

                    override fun onTransitionCancel(transition: Transition) {

                    }

                    override fun onTransitionPause(transition: Transition) {

                    }

                    override fun onTransitionResume(transition: Transition) {

                    }
                }
                shareElement?.addListener(listener)
            }

            TYPE_HISTORY -> {
                (intent.getSerializableExtra(extraKey) as? DbTranslate)?.let {
                    binding.toLang.setFromLang(it.srcLang)
                    binding.toLang.setToLang(it.dstLang)
                    updateHistoryVisibility()
                    showResult(it)
                }
            }

            TYPE_VOICE_TRANS -> {
                updateHistoryVisibility()
                showVoiceDialog()
            }

            TYPE_TEXT_SELECT -> {
                with(binding) {
                    // start always puts EXTRA_TEXT, defaulting to empty, so a selection launch
                    // with no text falls back to the same focus-after-transition behaviour as
                    // TYPE_TEXT_PLAIN.
                    input.setText(intent.getStringExtra(EXTRA_TEXT))
                    val text = input.text.toString().trim()
                    if (text.isNotEmpty()) {
                        updateHistoryVisibility()
                        // Translation runs only from inside checkVip's callback; when isByAd is
                        // true a report event is sent first.
                        checkVip(this@Translate) { isByAd ->
                            if (isByAd) {
                                FunReportSdk.getInstance().onEvent("pay_dj_s")
                            }
                            prepareTextTranslate(text)
                        }
                    } else {
                        val shareElement = window.sharedElementEnterTransition
                        val listener = object : Transition.TransitionListener {
                            override fun onTransitionStart(transition: Transition) {

                            }

                            override fun onTransitionEnd(transition: Transition) {
                                window.sharedElementEnterTransition?.removeListener(this)
                                binding.input.post {
                                    binding.input.requestFocus()
                                    KeyboardUtils.showSoftInput(input)
                                    updateHistoryVisibility()
                                }
                            }

                            override fun onTransitionCancel(transition: Transition) {

                            }

                            override fun onTransitionPause(transition: Transition) {

                            }

                            override fun onTransitionResume(transition: Transition) {

                            }
                        }
                        shareElement?.addListener(listener)
                    }
                }
            }

            TYPE_FROM_GROUP -> {
                updateHistoryVisibility()
            }
        }
        FunReportSdk.getInstance().onEvent("f_dj_c")
    }

    override fun onDestroy () {
        // Releases the default translator before the activity itself is torn down.
        getDefaultTranslator().release()
        super.onDestroy()
    }

    override fun onPause () {
        super.onPause()
        // Saving on pause persists the shown result when the user leaves; the reset to null keeps
        // the next pause from saving it again.
        clearCurrentTranslate()
    }

    /**
     * 修正源语言和目标语言，使其在支持列表中
     */
    private fun fixLanguages () {
        val from = binding.toLang.getFromLang()
        val to = binding.toLang.getToLang()

        val finalFrom = if (from == "auto") {
            (if (to == "en" || to != "zh") "zh" else "en")
        } else {
            from
        }

        val fromLang = Language(getLangDisplayName(finalFrom), finalFrom)
        val toLang = Language(getLangDisplayName(to), to)
        // contains relies on Language equality, so both the display name and the code take part in
        // the match.
        val fromSupported = MimeTypes.allLanguages.contains(fromLang)
        val toSupported = MimeTypes.allLanguages.contains(toLang)

        when {
            // 源语言和目标语言都不支持，默认使用中文到英语
            !fromSupported && !toSupported -> {
                logDebug("都不支持")
                binding.toLang.setFromLang("zh")
                binding.toLang.setToLang("en")
                showToast(R.string.voice_lang_select_tip)
            }

            // 只有目标语言不支持，设置目标语言为默认
            !toSupported -> {
                logDebug("不支持目标语言")
                binding.toLang.setFromLang(finalFrom)
                binding.toLang.setToLang("zh")
                showToast(R.string.voice_lang_select_tip)
            }

            // 只有源语言不支持，设置源语言为默认
            !fromSupported -> {
                logDebug("不支持源语言")
                binding.toLang.setFromLang("zh")
                binding.toLang.setToLang(to)
                showToast(R.string.voice_lang_select_tip)
            }

            // 都支持，且语言对中有中文或英语
            (finalFrom == "zh" || finalFrom == "en" || to == "zh" || to == "en") -> {
                logDebug("都支持")
                // Written back even though nothing else changed, so a bar that showed "auto" now
                // shows the resolved source.
                binding.toLang.setFromLang(finalFrom)
                binding.toLang.setToLang(to)
            }

            // 都支持，但两边都不是中英，则重置为中 -> 目标语言
            else -> {
                logDebug("都支持")
                logDebug("源语言不是中英，目标语言不是中英")
                binding.toLang.setFromLang("zh")
                binding.toLang.setToLang(to)
                showToast(R.string.voice_lang_select_tip)
            }
        }
    }


    private fun initView () {
        with(binding) {
            // Adds the status-bar height plus 10 dp as top padding once; later inset changes are
            // not applied again.
            root.setOnApplyWindowInsetsListener { v, insets ->
                val top = WindowInsetsCompat.toWindowInsetsCompat(insets)
                    .getInsets(WindowInsetsCompat.Type.statusBars()).top + 10.dpToPx()
                root.setPadding(0, top, 0, 0)
                // 监听器用完置空，返回的 insets 照常向下 dispatch
                root.setOnApplyWindowInsetsListener(null)
                insets
            }
            back.setOnClickListener {
                // Goes through the overridden onBackPressed, so the input is cleared and the
                // keyboard hidden before finishing.
                onBackPressed()
            }
            mic.setOnClickListener {
                // Keyboard is hidden first so it is not left open under the voice dialog.
                KeyboardUtils.hideSoftInput(input)
                showVoiceDialog()
            }
            clear.setOnClickListener {
                input.setText("")
            }
            input.apply {
                // No horizontal scrolling plus maxLines lets text wrap up to 5 lines, while the
                // raw type keeps the single-line text class, so the enter key reaches the editor
                // action listener instead of adding a newline.
                setHorizontallyScrolling(false)
                maxLines = 5
                setRawInputType(InputType.TYPE_CLASS_TEXT)
                addTextChangedListener(InputWatcher(this@with))
                // Returns true only for empty text, which consumes the action; in every other case
                // it returns false, so default IME handling still happens after a translation is
                // started.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        val text = binding.input.text.toString().trim()
                        if (text.isEmpty()) {
                            showToast(R.string.plz_input_words)
                            return@setOnEditorActionListener true
                        }
                        checkVip(this@Translate) { isByAd ->
                            if (isByAd) {
                                FunReportSdk.getInstance().onEvent("pay_dj_s")
                            }
                            prepareTextTranslate(text)
                        }
                    }
                    return@setOnEditorActionListener false
                }
            }
            // Same checks and checkVip path as the Done action on the keyboard.
            startTranslate.setOnClickListener {
                val text = binding.input.text.toString().trim()
                if (text.isEmpty()) {
                    showToast(R.string.plz_input_words)
                    return@setOnClickListener
                }
                checkVip(this@Translate) { isByAd ->
                    if (isByAd) {
                        FunReportSdk.getInstance().onEvent("pay_dj_s")
                    }
                    prepareTextTranslate(text)
                }
            }
            toLang.setFunction("text")
            toLang.setType(0)
            // Restyles the language bar's inner views in code; -2 is WRAP_CONTENT, and these new
            // LayoutParams replace any constraints those views had before.
            toLang.viewBinding.run {
                root.setBackgroundResource(R.drawable.bg_lang_bar3)
                root.setPadding(25.dpToPx(), 0, 25.dpToPx(), 0)
                exchange.setImageResource(R.drawable.exchange2)
                // Chain: fromArrow at the parent start, centred on exchange; exchange after
                // from_lang with a 20 dp gap; toArrow 10 dp after exchange.
                fromArrow.layoutParams = ConstraintLayout.LayoutParams(-2, -2).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = R.id.exchange
                    topToTop = R.id.exchange
                }
                exchange.layoutParams = ConstraintLayout.LayoutParams(30.dpToPx(), 30.dpToPx()).apply {
                    startToEnd = R.id.from_lang
                    marginStart = 20.dpToPx()
                }
                toArrow.layoutParams = ConstraintLayout.LayoutParams(-2, -2).apply {
                    startToEnd = R.id.exchange
                    topToTop = R.id.exchange
                    bottomToBottom = R.id.exchange
                    marginStart = 10.dpToPx()
                }
            }
            recyclerView.layoutManager = LinearLayoutManager(this@Translate)
            // Registered before the adapter is attached, so the first inserted batch already
            // scrolls the list back to position 0.
            adapter.registerAdapterDataObserver(ScrollOnInsertObserver(this))
            // A null id when the screen was not opened for a group.
            adapter.setSelectedId(favoriteGroup?.id)
            recyclerView.adapter = adapter
            historyMore.setOnClickListener {
                Record.start(this@Translate, favoriteGroup)
            }
        }
    }

    /**
     * Reads the binding's text rather than s. Empty text hides clear and the translate button and
     * shows the mic; any other text, even only spaces, does the opposite, and a tap on translate
     * then trims it and shows plz_input_words.
     */
    private class InputWatcher(private val b: TranslateBinding) : TextWatcher {
        override fun beforeTextChanged (s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged (s: Editable?) {
        }

        override fun onTextChanged (s: CharSequence?, start: Int, before: Int, count: Int) {
            b.let {
                val textNotSet = it.input.text.toString().isEmpty()
                it.clear.isGone = textNotSet
                it.mic.isVisible = textNotSet
                it.startTranslate.isGone = textNotSet
            }
        }

    }

    /**
     * Any insertion scrolls to the first position, whatever range was inserted.
     */
    private class ScrollOnInsertObserver(private val b: TranslateBinding) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted (positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            b.recyclerView.scrollToPosition(0)
        }
    }

    private fun showOfflineDownloadDialog(lang: String, callback: (() -> Unit)?) {
        MessageDialog(this).setContent(getString(R.string.offline_lang_tip, getLangDisplayName(lang))).setRightButton(getString(R.string.download)) {
            // While a download of this language is in progress, a second tap only shows a toast
            // and does not start another check.
            if (ApiTranslator.isLanguageDownloading(lang)) {
                showToast(getString(R.string.offline_lang_downloading, getLangDisplayName(lang)))
                return@setRightButton
            }
            // Starts the language check with a fresh session from ApiTranslator.prepareSession for
            // the same language.
            getDefaultTranslator().checkLanguage(lang, ApiTranslator.prepareSession(lang))
        }.apply {
            setOnDismissListener {
                // Runs on every dismissal, so the caller's follow-up happens whether or not the
                // download was started.
                callback?.let { it() }
            }
        }.show()
    }

    private fun prepareTextTranslate (text: String) {
        val fromLang = binding.toLang.getFromLang()
        val toLang = binding.toLang.getToLang()

        // If either side is not reported as downloaded, translation starts at once with no support
        // check, so the dialog path only runs for pairs whose languages are both downloaded.
        if (!isLangDownloaded(fromLang) || !isLangDownloaded(toLang)) {
            translateText(text)
            return
        }

        // The offline path runs only when offline translation is available and
        // Data.isUnlockedLocally() is set. Each unsupported side switches Data.setEnabled off and offers a
        // download. The translation still runs after the dialog is dismissed, whether or not
        // anything was downloaded.
        if (isOfflineSupported() && Data.isUnlockedLocally()) {
            // Runs in lifecycleScope, so the checks stop with the activity; the source is checked
            // first and only the first unsupported side gets a dialog.
            lifecycleScope.launch {
                val isFromSupported = getDefaultTranslator().isLanguageSupported(fromLang)
                if (!isFromSupported) {
                    Data.setEnabled(false)
                    showOfflineDownloadDialog(fromLang) { translateText(text) }
                    return@launch
                }
                val isToSupported = getDefaultTranslator().isLanguageSupported(toLang)
                if (!isToSupported) {
                    Data.setEnabled(false)
                    showOfflineDownloadDialog(toLang) { translateText(text) }
                    return@launch
                }
                translateText(text)
            }
        } else {
            translateText(text)
        }
    }

    /**
     * Shared by the loading and failure states: the card shows the status group and source text
     * and hides the result group.
     */
    private fun showStatus (source: String, isError: Boolean) {
        with(binding) {
            card.isVisible = true
            statusGroup.isVisible = true
            resultGroup.isGone = true
            srcText.text = source
            if (isError) {
                statusView.cancelAnimation()
                statusView.setImageResource(R.drawable.error)
                // Prefix and a clickable red retry span; a tap calls translateText again with the
                // same source but the language bar's current languages.
                statusText.text = SpanUtils.with(statusText)
                    .append(getString(R.string.translate_fail_prefix))
                    .append(getString(R.string.retry))
                    .setClickSpan(R.color.red.getColorCompat(), true) {
                        translateText(source)
                    }
                    .create()
            } else {
                statusView.setAnimation("loading.json")
                // -1 loops the loading animation until cancelAnimation or a switch to the error
                // image.
                statusView.repeatCount = -1
                statusView.playAnimation()
                statusText.text = getString(R.string.translating)
            }
        }
    }

    /**
     * Also used for history records. Listeners are reassigned on every call, so they always act on
     * the newest result. The language labels follow the bar, not the result's srcLang and dstLang
     * fields.
     */
    private fun showResult (result: DbTranslate) {
        with(binding) {
            card.isVisible = true
            statusGroup.isGone = true
            resultGroup.isVisible = true
            srcText.text = result.srcText
            dstText.text = result.dstText
            fromLang.text = getLangDisplayName(toLang.getFromLang())
            toLang2.text = getLangDisplayName(toLang.getToLang())
            // From here the shown result counts as unsaved and is written by the next
            // clearCurrentTranslate.
            currentTranslate = result
            toSpeak.isVisible = result.isSpeakableTranslation()
            toSpeak.setOnClickListener { v ->
                if (v.isFastClick(1000)) return@setOnClickListener
                result.speak(
                    onStart = {
                        toSpeak.imageAssetsFolder = "speak/images"
                        toSpeak.setAnimation("speak/data.json")
                        toSpeak.playAnimation()
                    },
                    onCompletion = {
                        toSpeak.cancelAnimation()
                        toSpeak.setImageResource(R.drawable.speak_active)
                    }
                )
            }
            copySrc.setOnClickListener {
                copyToClipboard(result.srcText)
            }
            copyDst.setOnClickListener {
                copyToClipboard(result.dstText)
            }
            // The label reflects membership in favoriteGroup, while the icon reflects isFavorite()
            // with no group id.
            favorite.setText(if (result.isFavorite(favoriteGroup?.id)) R.string.favorite_yes else R.string.favorite)
            favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (result.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no, 0, 0)

            favorite.setOnClickListener {
                // Toggles membership in favoriteGroup, or uses a null id when there is none, and
                // keeps the list of groups changed for the tip view.
                val isAdd = !result.isFavorite(favoriteGroup?.id)
                val changedGroups = result.updateFavoriteGroups(isAdd, favoriteGroup?.id)
                favorite.setText(if (result.isFavorite(favoriteGroup?.id)) R.string.favorite_yes else R.string.favorite)
                favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (result.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no, 0, 0)
                // Saved at once so the favorite change does not wait for the next clear;
                // currentTranslate is set so the record is saved again later.
                AppDatabase.getDatabase().translateDao().save(result)
                currentTranslate = result
                FavoriteTipView.showTip(
                    this@Translate,
                    result,
                    changedGroups,
                    favoriteGroup?.id,
                    onRemoveCancel = { iconTranslate ->
                        favorite.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            if (iconTranslate.isFavorite()) R.drawable.favorite_yes else R.drawable.favorite_no,
                            0,
                            0
                        )
                    }
                )
            }
            // Sent on every showResult call, including when a history record is shown.
            FunReportSdk.getInstance().onEvent("dj_r_p")
        }
    }

    private fun showVoiceDialog () {
        // Corrects the bar first so the dialog's source language is a supported one.
        fixLanguages()
        VoiceInputDialog(this, binding.toLang.getFromLang()) {
            val voicePath = it
            // An empty path means no recording came back; the input is then focused again after
            // 200 ms on the main handler.
            if (voicePath.isNotEmpty()) {
                checkVip(this) { isByAd ->
                    if (isByAd) {
                        FunReportSdk.getInstance().onEvent("pay_dj_s")
                    }
                    translateAudio(voicePath)
                }
            } else {
                AppContextHolder.mainHandler.postDelayed({
                    with(binding) {
                        input.requestFocus()
                        KeyboardUtils.showSoftInput(input)
                    }
                }, 200)
            }
        }.show()
    }

    private fun translateAudio (voicePath: String) {
        // Saves any shown result before the new request replaces it.
        clearCurrentTranslate()
        showLoading(getString(R.string.translate_ing))
        getDefaultTranslator().translateAudio(
            voicePath,
            binding.toLang.getFromLang(),
            binding.toLang.getToLang(),
            object : SpeechTranslateCallback {
                override fun onSpeechResult (result: SpeechTranslateResult) {
                    dismissLoading()
                    val translate = DbTranslate().apply {
                        // Languages are read again from the bar when the result arrives, so a
                        // change made during the request goes into the record.
                        srcLang = binding.toLang.getFromLang()
                        dstLang = binding.toLang.getToLang()
                        srcText = result.source
                        dstText = result.target
                        // The TTS path is stored in note only when the result has one.
                        result.targetTTSPath?.let { note = it }
                    }
                    showResult(translate)
                }

                override fun onError () {
                    showToast(R.string.audio_translate_fail)
                    dismissLoading()
                }
            }
        )
    }

    /**
     * Shows the loading state with the source text, then turns the translator callback into either
     * showResult or the error state with retry.
     */
    private fun translateText (text: String) {
        clearCurrentTranslate()
        showStatus(text, false)
        getDefaultTranslator().translateText(
            text,
            binding.toLang.getFromLang(),
            binding.toLang.getToLang(),
            listener = object : TextTranslateCallback {

                override fun onFinish () {
                    // Shows the error state with retry and also a one-button dialog with the
                    // input_forbidden message.
                    showStatus(text, true)
                    MessageDialog(this@Translate).setContent(getString(R.string.input_forbidden)).setOneButton(getString(R.string.ok)).show()
                }

                // srcText is taken from the text parameter, so it always matches what was
                // actually translated, even after an edit or a retry.
                override fun onResult (from: String, to: String, result: List<TextTranslateResult>) {
                    val translate = DbTranslate().apply {
                        srcLang = from
                        dstLang = to
                        srcText = text
                        // Segment targets are joined with one space, so ["Hello", "world"] becomes
                        // "Hello world"; srcLang and dstLang come from the callback, not the bar.
                        dstText = result.joinToString(" ") {
                            it.target
                        }
                    }
                    showResult(translate)
                }

                override fun onError () {
                    showStatus(text, true)
                }
            }
        )
    }

    private fun updateHistoryVisibility () {
        // History is hidden only for the levelV6 skin style and shown for all others.
        binding.historyGroup.isGone = skinStyle == levelV6
    }

    private fun clearCurrentTranslate () {
        // 保存当前结果后清空
        AppDatabase.getDatabase().translateDao().save(currentTranslate ?: return)
        currentTranslate = null
    }

    override fun onBackPressed () {
        binding.input.run {
            // Clearing the text also fires InputWatcher, which brings back the mic and hides the
            // clear and translate buttons.
            setText("")
            clearFocus()
        }
        KeyboardUtils.hideSoftInput(this)
        super.onBackPressed()
    }

    companion object {
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_TEXT = "text"
        /**
         * Launch types read into type in onCreate; DEFAULT_TYPE equals TYPE_TEXT_PLAIN.
         */
        private const val TYPE_TEXT_PLAIN = 0
        private const val TYPE_VOICE_TRANS = 1
        private const val TYPE_HISTORY = 2
        private const val TYPE_TEXT_SELECT = 3
        private const val TYPE_FROM_GROUP = 4
        private const val DEFAULT_TYPE = 0

        @JvmStatic
        fun start (
            context: Activity,
            type: Int,
            inputText: String = "",
            vararg shareViewPair: Pair<View, String>   // 入场动画
        ) {
            val intent = Intent(context, Translate::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_TEXT, inputText)
            // EXTRA_TEXT is always written, empty by default, and the scene transition is built
            // from whatever pairs were passed.
            ContextCompat.startActivity(context, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(context, *shareViewPair).toBundle())
        }

        /**
         * No transition options are passed, so the record opens without a shared-element entry.
         */
        fun startFromHistory (context: Context, translate: DbTranslate) {
            context.startActivity(Intent(context, Translate::class.java).apply {
                putExtra(EXTRA_TYPE, TYPE_HISTORY)
                putExtra(extraKey, translate)
            })
        }

        @JvmStatic
        fun startFromGroup(context: Activity, phraseGroup : PhraseGroup?){
            context.startActivity(Intent(context, Translate::class.java).apply {
                putExtra(EXTRA_TYPE, TYPE_FROM_GROUP)
                // The group is added only when given, so favoriteGroup is null otherwise.
                phraseGroup?.let {
                    putExtra(extraKey, it)
                }
            })
        }
    }
}
