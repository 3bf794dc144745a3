/*
 * Drives the home screen: a text box with a translate button, a voice bar, a camera button, a
 * "more" popup and a list of saved translations that follows the DAO's homeList flow. A text
 * translation first saves a row whose target is the "translating" string, then overwrites, deletes
 * or keeps that row by id from the translator's callbacks, and the list redraws because it
 * collects the database flow. Settings and enabled-state flows and bus events drive the language
 * bar, the offline switch and the download hint. Helper objects built with this fragment reach
 * back into its internal members. onViewCreated runs initView, which wires listeners and the
 * adapter, and then initData, which starts the collectors.
 */
package com.tools.app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.ui.Chat
import com.cysalio.translate.master.ui.Doc
import com.cysalio.translate.master.ui.OcrCamera
import com.cysalio.translate.master.ui.view.LangBar
import com.cysalio.translate.master.ui.PhraseGroup
import com.cysalio.translate.master.ui.Realtime
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.Event
import com.tools.app.RefreshEvent
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.Data
import com.tools.app.common.MimeTypes
import com.tools.app.common.showToast
import com.tools.app.common.dpToPx
import com.tools.app.common.checkVip
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.getStringByRes
import com.tools.app.common.isLangDownloaded
import com.tools.app.common.isQuotaOk
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import com.tools.app.flowbus.observeEvent
import com.tools.app.request.ApiTranslator
import com.tools.app.request.SpeechTranslateCallback
import com.tools.app.request.SpeechTranslateResult
import com.tools.app.request.TextTranslateCallback
import com.tools.app.request.TextTranslateResult
import com.tools.app.request.getDefaultTranslator
import com.tools.app.request.isOfflineSupported
import com.tools.app.ui.adapter.HomeTextAdapter
import com.tools.app.ui.dialog.LangChooseDialog
import com.tools.app.ui.dialog.MeDialog
import com.tools.app.utils.LogUtils
import app.ui.binding.FragmentMainBinding
import app.ui.binding.PopBinding
import phonelogin.dialog.MessageDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class MainFragment : BaseFragment() {

    /**
     * Inflated on first access, and onCreateView returns its root; because it is a lazy val, every
     * later access, including a second onCreateView, gets the same view tree.
     */
    internal val binding by lazy {
        FragmentMainBinding.inflate(layoutInflater)
    }

    /**
     * Starts empty; initView adds mTextAdapter to it and sets it on the RecyclerView. It is
     * internal, so other classes in the module can reach it.
     */
    internal val concatAdapter = ConcatAdapter()
    internal val mBannerAdapter by lazy { BannerAdapter2(this@MainFragment) }
    /**
     * Row callback: opens the language dialog for one saved item, offering commonLanguages
     * followed by allLanguages. On a choice it writes both languages into the item object in
     * place, redraws that row and hands the pair to TextLangCallback.
     */
    private val mTextAdapter: HomeTextAdapter = HomeTextAdapter { item ->
        val langs =
            MimeTypes.commonLanguages + MimeTypes.allLanguages
        LangChooseDialog(
            requireHostActivity(),
            item.srcLang,
            item.dstLang,
            langs,
            { fromLang, dstLang ->
                item.srcLang = fromLang
                item.dstLang = dstLang
                // Finds the row by a linear scan of ids over 0 until itemCount. With three rows
                // and a match at index 2 it notifies position 2. With no match, indexOfFirst gives
                // -1, and that value is passed on as is.
                mTextAdapter.notifyItemChanged(
                    (0 until mTextAdapter.itemCount).indexOfFirst { mTextAdapter.getItem(it)?.id == item.id }
                )
                // A new TextLangCallback is built for each choice, bound to this fragment and the
                // changed item, and invoked once with the chosen pair.
                TextLangCallback(this@MainFragment, item)(fromLang, dstLang)
            }).setLangBarVisible(false).setSideIndexVisible(true).setFromMode(false)
            .setOfflineShown(true).show()
    }
    /**
     * Registered while the fragment is being constructed, which the Activity Result API needs
     * before the fragment is created. showMorePopup launches it with true, and the picked list
     * goes to onImagesPicked.
     */
    private val mImagesLauncher =
        registerForActivityResult(PickImageContract()) { uris ->
            onImagesPicked(uris)
        }

    override fun isLazyLoadEnabled(): Boolean {
        // The call has a side effect: asking whether lazy loading is enabled also hides the voice
        // bar if it is showing.
        return binding.voiceBar.hideIfVisible()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Posted through the badge view, so the animation starts 200 ms later, on the main thread,
        // once the view can run it.
        binding.cameraBadge.postDelayed({
            playBadgeAnimation()
        }, 200)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onResume() {
        // The badge image is chosen again on every resume, before the base class's own onResume
        // work.
        updateCameraBadge()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun setWindowAlpha(alpha: Float) {
        // Window attributes are copied, changed and assigned back; the assignment is what makes
        // the window apply the new alpha. showMorePopup dims to 0.7 and its dismiss listener
        // restores 1.
        val lp = requireHostActivity().window.attributes
        lp.alpha = alpha
        requireHostActivity().window.attributes = lp
    }

    private fun initData() {
        // Sample rows are inserted before the list flow is collected. The three collectors below
        // run in the fragment's lifecycleScope, so they stop when the fragment is destroyed.
        AppDatabase.insertSampleTranslates()
        lifecycleScope.launch {
            // collectLatest cancels the handling of a settings value if a newer one arrives first.
            // A new UserAdapterToggle is built for each value.
            Data.settingsFlow.collectLatest {
                UserAdapterToggle(this@MainFragment)(it)
            }
        }
        lifecycleScope.launch {
            // Every emission replaces the adapter's items. Saves, overwrites and deletes done
            // elsewhere in this class reach the list only through this flow.
            AppDatabase.getDatabase().translateDao().homeList().collectLatest {
                mTextAdapter.setItems(it)
            }
        }
        lifecycleScope.launch {
            // Uses collect, not collectLatest, so each value is handled fully and in order. The
            // language bar is reset to type 0 before a fresh CheckedCollector emits the value.
            Data.enabledFlow.collect {
                binding.langBar.setType(0)
                CheckedCollector(this@MainFragment).emit(it)
            }
        }
        // A refresh event redraws every row and resets the language bar; the payload is ignored.
        observeEvent(this, RefreshEvent) { _: Any ->
            mTextAdapter.notifyDataSetChanged()
            binding.langBar.setType(0)
        }
        // 监听离线包事件
        observeEvent(
            this,
            Event.OfflineLangPackageEvent::class.java.simpleName
        ) { status: Any ->
            when (status) {
                // Events are keyed by the event class's simple name, and the status is matched by
                // equality against the two constants.
                Event.OfflineLangPackageEvent.statusDownloading -> {
                    // 下载中
                    binding.offlineDownload.setText(R.string.downloading)
                    binding.offlineDownload.isVisible = true
                }

                Event.OfflineLangPackageEvent.statusInstalling -> {
                    // 安装中
                    binding.offlineDownload.setText(R.string.installing)
                    binding.offlineDownload.isVisible = true
                }

                else -> {
                    // Any other status changes the hint only when no download is active. If one
                    // pack finishes while another is still downloading, the "downloading" or
                    // "installing" text stays.
                    if (!ApiTranslator.hasActiveDownloads()) {
                        if (Data.isUnlockedLocally()) {
                            binding.offlineDownload.setText(R.string.offline_only_support_text)
                            binding.offlineDownload.isVisible = true
                        } else {
                            binding.offlineDownload.isVisible = false
                        }
                    }
                }
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Runs once: it pads the root by the status bar's top inset, then removes itself, so later
        // inset changes are not applied. The insets are returned unconsumed, so child views still
        // receive them.
        binding.root.setOnApplyWindowInsetsListener { v, insets ->
            val systemBars =
                WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars())
            binding.root.setPadding(0, systemBars.top, 0, 0)
            binding.root.setOnApplyWindowInsetsListener(null)
            insets
        }
        binding.settingButton.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_setting")
            MeDialog(requireHostActivity()).show()
        }
        binding.clearButton.setOnClickListener {
            // Clearing goes through setText, so InputTextWatcher sees the change like a typed
            // edit.
            binding.input.setText("")
        }
        // With horizontal scrolling off and maxLines set to 5, text wraps onto up to five lines.
        // setRawInputType picks the keyboard type without the line handling that setInputType
        // applies.
        binding.input.setHorizontallyScrolling(false);
        binding.input.maxLines = 5;
        binding.input.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // mutate gives this view its own drawable state, so changes made through InputTextWatcher
        // do not reach other views that use the same background. The cast throws if the background
        // is not a GradientDrawable.
        val drawable = binding.input.background.mutate() as GradientDrawable
        // Returning false leaves the touch to the EditText. The report is sent only on
        // ACTION_DOWN, so once per touch.
        binding.input.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                FunReportSdk.getInstance().onEvent("home_text")
            }
            return@setOnTouchListener false
        }
        binding.input.addTextChangedListener(InputTextWatcher(binding, drawable))
        binding.translate.setOnClickListener {
            // The report is sent before the empty check. Input of only spaces trims to "", so
            // nothing else happens, not even the VIP check.
            FunReportSdk.getInstance().onEvent("text_trans")
            val text = binding.input.text.toString().trim()
            if (text.isEmpty()) {
                return@setOnClickListener
            }
            checkVip(
                requireHostActivity(),
                "text",
                ClearAndTranslateCallback(binding, this, text)
            )
        }
        val layoutManager = LinearLayoutManager(requireHostActivity())
        binding.recyclerView.layoutManager = layoutManager
        // The observer shares this layout manager and is registered before the adapter is attached
        // to the RecyclerView.
        mTextAdapter.registerAdapterDataObserver(ScrollToBottomObserver(layoutManager, this))
        concatAdapter.addAdapter(mTextAdapter)
        binding.recyclerView.adapter = concatAdapter
        binding.langBar.setType(0)
        binding.langBar.setFunction("home")
        binding.voiceButton.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_voice")
            // The voice bar starts from the language bar's current pair. Its changes are written
            // back to the language bar, and a null side leaves that side unchanged.
            binding.voiceBar.setLanguages(
                binding.langBar.getFromLang(),
                binding.langBar.getToLang(),
                object : LangBar.LanguageChangeCallback {
                    override fun onLanguageChanged(fromLang: String?, toLang: String?) {
                        fromLang?.let { binding.langBar.setFromLang(it) }
                        toLang?.let { binding.langBar.setToLang(it) }
                    }
                }
            )
            binding.voiceBar.show()
        }
        // An empty recording path is ignored. Otherwise the VIP check for "voice" runs first, and
        // translation starts only through its callback.
        binding.voiceBar.setCallback { path ->
            if (path.isNotEmpty()) {
                checkVip(
                    requireHostActivity(),
                    "voice"
                ) {
                    translateVoice(path)
                }
            }
        }
        binding.cameraButton.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_camera")
            OcrCamera.start2(
                requireHostActivity(),
                "CAMERA"
            )
        }
        binding.moreButton.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more")
            showMorePopup()
        }
        // The listener is attached to the activity's content view, so it sees layout passes of the
        // whole window and not only this fragment. KeyboardListener gets that view and this
        // fragment.
        val content = requireHostActivity().window.decorView.findViewById<View>(android.R.id.content)
        content.viewTreeObserver.addOnGlobalLayoutListener(KeyboardListener(content, this))
        // When the offline row is shown, the list's bottom margin grows from 200 dp to 255 dp; the
        // extra 55 dp keeps the last rows above that row.
        if (isOfflineSupported()) {
            binding.offlineLayout.isVisible = true
            (binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                dpToPx(255)
        } else {
            binding.offlineLayout.isVisible = false
            (binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                dpToPx(200)
        }
        // Fires on user taps and also on programmatic changes to isChecked.
        binding.offlineSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onOfflineCheckedChanged(isChecked)
        }
    }

    private fun onImagesPicked(uris: List<Uri>?) {
        // An empty or null pick starts nothing.
        if (!uris.isNullOrEmpty()) {
            // One ImageUriCollector handles the whole picked list in a single call.
            ImageUriCollector(uris, this)()
        }
    }

    private fun playBadgeAnimation() {
        binding.cameraBadge.playAnimation()
    }

    internal fun onKeyboardVisibilityChanged(keyboardHeight: Int, isVisible: Boolean) {
        LogUtils.logDebug(
            "onKeyboardVisibilityChanged keyboardHeight=$keyboardHeight isVisible=$isVisible"
        )
        if (isVisible) {
            // The panel moves up by the keyboard height; an 800 px keyboard gives translationY
            // -800. The function buttons, badge and offline row are hidden, and the translate
            // button is shown.
            binding.panel.translationY = -keyboardHeight.toFloat()
            binding.funcGroup.isVisible = false
            binding.cameraBadge.isVisible = false
            binding.translate.isVisible = true
            binding.offlineLayout.isVisible = false
        } else {
            binding.panel.translationY = 0f
            binding.funcGroup.isVisible = true
            binding.translate.isVisible = false
            binding.offlineLayout.isVisible = if (isOfflineSupported()) true else false
            // The badge is refreshed only when it is not already visible, because
            // updateCameraBadge always makes it visible again.
            if (binding.cameraBadge.visibility != View.VISIBLE) {
                updateCameraBadge()
            }
        }
    }

    internal fun translateWithPlaceholder(text: String, fromLang: String, toLang: String, pendingId: Long?) {
        // A given pendingId reuses that row. Otherwise a new row is saved with the "translating"
        // string as its target, and the Long returned by save becomes the id.
        val dbId = if (pendingId != null) {
            pendingId
        } else {
            saveTranslateRecord(
                text, getString(R.string.translating), fromLang, toLang
            )
        }
        // The id handed on here is the row that onResult overwrites, that onError deletes while it
        // still holds the placeholder text, and that onFinish deletes.
        textTranslate(text, fromLang, toLang, dbId)
    }

    private fun translateVoice(voicePath: String) {
        // The languages are read once at call time, so changing the bar during the request does
        // not change which pair is saved.
        val lang = binding.langBar.getFromLang()
        val dstLang = binding.langBar.getToLang()
        (requireHostActivity() as BaseActivity).showLoading(getString(R.string.translate_ing))
        getDefaultTranslator().translateAudio(
            voicePath, lang, dstLang,
            object : SpeechTranslateCallback {
                // The result is saved as a new row (id 0), with the source and target text and the
                // TTS path in the note field.
                override fun onSpeechResult(speechTranslateResult: SpeechTranslateResult) {
                    (requireHostActivity() as BaseActivity).dismissLoading()
                    // 保存翻译记录到数据库
                    saveTranslateRecord(
                        speechTranslateResult.source, speechTranslateResult.target,
                        lang, dstLang,
                        speechTranslateResult.targetTTSPath
                    )
                }

                override fun onError() {
                    showToast(R.string.audio_translate_fail)
                    (requireHostActivity() as BaseActivity).dismissLoading()
                }
            })
    }

    private fun onOfflineCheckedChanged(isChecked: Boolean) {
        // Turning the switch off only clears the enabled flag and resets the bar. Turning it on
        // first needs isSettingsEnabled; without it the flag stays false and the VIP screen opens
        // with "offline".
        if (!isChecked) {
            Data.setEnabled(false)
            binding.langBar.setType(0)
        } else {
            val data = Data
            if (!data.isSettingsEnabled()) {
                data.setEnabled(false)
                Vip.Launcher.launch(requireHostActivity(), "offline")
            } else {
                data.setEnabled(true)
                binding.langBar.setType(0)
                // After the flag is set to true, the source language is checked before the target,
                // and the first missing one is named in the toast and clears the flag again. If
                // the source is downloaded but the target is not, the toast names the target.
                // offlineCheckedChanged runs only when both are present.
                if (!isLangDownloaded(binding.langBar.getFromLang())) {
                    showToast(
                        getString(
                            R.string.offline_lang_not_support,
                            getLangDisplayName(binding.langBar.getFromLang())
                        )
                    )
                    data.setEnabled(false)
                } else if (!isLangDownloaded(binding.langBar.getToLang())) {
                    showToast(
                        getString(
                            R.string.offline_lang_not_support,
                            getLangDisplayName(binding.langBar.getToLang())
                        )
                    )
                    data.setEnabled(false)
                } else {
                    lifecycleScope.launch {
                        offlineCheckedChanged(binding)
                    }
                }
            }
        }
    }

    /**
     * Every branch ends in translateWithPlaceholder; only when both languages are downloaded,
     * offline is supported and the local unlock is set does the call run inside a lifecycleScope
     * coroutine, after the installed packs are checked.
     */
    fun prepareTextTranslate(text: String, fromLang: String, toLang: String, pendingId: Long? = null) {
        // pendingId is passed through unchanged on all three paths, so a retry with an existing
        // row never creates a second placeholder.
        if (isLangDownloaded(fromLang) && isLangDownloaded(toLang)) {
            if (isOfflineSupported() && Data.isUnlockedLocally()) {
                lifecycleScope.launch {
                    prepareOfflineTextTranslate(fromLang, toLang, text, pendingId)
                }
            } else {
                translateWithPlaceholder(text, fromLang, toLang, pendingId)
            }
            return
        }
        translateWithPlaceholder(text, fromLang, toLang, pendingId)
    }

    private fun textTranslate(text: String, fromLang: String, dstLang: String, dbId: Long) {
        getDefaultTranslator().translateText(
            text, fromLang, dstLang,
            object : TextTranslateCallback {

                override fun onResult(
                    from: String,
                    to: String,
                    result: List<TextTranslateResult>
                ) {
                    // The segments' targets are joined with single spaces, so ["Hello", "world"]
                    // becomes "Hello world". The original input, not the callback's from/to, is
                    // saved over the placeholder row.
                    val dst = result.joinToString(separator = " ") { it.target }
                    // 保存翻译记录到数据库
                    saveTranslateRecord(
                        text, dst,
                        fromLang, dstLang, id = dbId
                    )
                }

                override fun onError() {
                    showToast(R.string.translate_fail)
                    // The row is deleted only if it still holds the "translating" text, so a row
                    // that has already been filled is kept.
                    if (AppDatabase.getDatabase().translateDao().getById(dbId)?.dstText == getStringByRes(R.string.translating)) {
                        AppDatabase.getDatabase().translateDao().deleteByIds(listOf(dbId))
                    }
                }

                override fun onFinish() {
                    // The row is deleted whatever it holds, and then the input_forbidden message
                    // is shown.
                    AppDatabase.getDatabase().translateDao().deleteByIds(listOf(dbId))
                    MessageDialog(requireHostActivity()).setContent(getString(R.string.input_forbidden))
                        .setOneButton(getString(R.string.ok)).show()
                }
            })
    }

    /**
     * 更新相机Gif图
     */
    private fun updateCameraBadge() {
        // There are three cases, checked in order: a free-camera device gets a still image;
        // settings not enabled with quota left gets the free animation; anything else gets the hot
        // animation. The image folder is set before the animation JSON, so the images the JSON
        // refers to load from that folder.
        binding.cameraBadge.isVisible = true
        val data = Data
        if (data.isFreeCameraDevice()) {
            binding.cameraBadge.setImageResource(R.drawable.free)
        } else if (!data.isSettingsEnabled() && isQuotaOk()) {
            binding.cameraBadge.setImageAssetsFolder("badge_free/images")
            binding.cameraBadge.setAnimation("badge_free/data.json")
        } else {
            binding.cameraBadge.setImageAssetsFolder("badge_hot/images")
            binding.cameraBadge.setAnimation("badge_hot/data.json")
        }
    }

    /**
     * 更新离线状态
     */
    internal fun refreshOfflineStatus() {
        // Checked means the row is enabled, the icon is tinted blue and the offline hint is shown.
        // Unchecked disables the row and hides the hint; a transparent filter in ImageView's
        // default SRC_ATOP mode leaves the icon's own colours.
        if (binding.offlineSwitch.isChecked) {
            binding.offlineLayout.isEnabled = true
            binding.offlineIcon.setColorFilter(Color.parseColor("#6CB0FF"))
            binding.offlineDownload.setText(R.string.offline_only_support_text)
            binding.offlineDownload.isVisible = true
        } else {
            binding.offlineLayout.isEnabled = false
            binding.offlineIcon.setColorFilter(Color.TRANSPARENT)
            binding.offlineDownload.isVisible = false
        }
    }

    private fun saveTranslateRecord(
        source: String,
        target: String,
        fromLong: String,
        toLong: String,
        ttsPath: String? = null,
        id: Long = 0L
    ): Long {
        var translate: Translate? = null
        // Only a positive id loads an existing row; 0 or a missing row gives a new Translate.
        if (id > 0) {
            translate = AppDatabase.getDatabase().translateDao().getById(id)
        }
        if (translate == null) {
            translate = Translate()
        }
        // The id is assigned in every case. Id 0 stays 0 for a new record, while id 42 with no
        // stored row gives a new object carrying 42. Every text field is overwritten, and a null
        // ttsPath is stored as "".
        translate.id = id
        translate.srcLang = fromLong
        translate.dstLang = toLong
        translate.srcText = source
        translate.dstText = target
        translate.note = ttsPath ?: ""
        return AppDatabase.getDatabase().translateDao().save(translate)
    }

    fun showOfflineLangDialog(lang: String, fallback: (() -> Unit)? = null) {
        val dialog = MessageDialog(requireHostActivity())
            .setContent(getString(R.string.offline_lang_tip, getLangDisplayName(lang)))
            .setRightButton(getString(R.string.download)) {
                downloadOfflineLang(lang)
            }
        // The fallback is tied to any dismissal of the dialog, not to which button was used, so it
        // can run after the download button too.
        dialog.setOnDismissListener {
            fallback?.invoke()
        }
        dialog.show()
    }

    private fun downloadOfflineLang(lang: String) {
        // A language that is already downloading only gets a toast, so a second session is not
        // started.
        if (ApiTranslator.isLanguageDownloading(lang)) {
            showToast(
                getString(
                    R.string.offline_lang_downloading,
                    getLangDisplayName(lang)
                )
            )
            return
        }
        // prepareSession is evaluated first, and its result is passed to checkLanguage together
        // with the language.
        getDefaultTranslator().checkLanguage(
            lang,
            ApiTranslator.prepareSession(lang)
        )
    }

    private fun showMorePopup() {
        // 初始化弹窗内容
        val popupWindow = PopupWindow(requireHostActivity())
        val pop = PopBinding.inflate(LayoutInflater.from(requireHostActivity()))
        // 设置点击监听
        pop.pic.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_photo")
            popupWindow.dismiss()
            mImagesLauncher.launch(true)
        }
        pop.doc.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_doc")
            popupWindow.dismiss()
            Doc.start(requireHostActivity())
        }
        pop.chat.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_chat")
            popupWindow.dismiss()
            val activity = requireHostActivity()
            activity.startActivity(Intent(activity, Chat::class.java))
        }
        pop.realtime.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_realtime")
            popupWindow.dismiss()
            val activity = requireHostActivity()
            activity.startActivity(Intent(activity, Realtime::class.java))
        }
        pop.phrase.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_phrase")
            val activity = requireHostActivity()
            activity.startActivity(Intent(activity, PhraseGroup::class.java))
            popupWindow.dismiss()
        }
        // The content starts 275 dp below its place and animates up to 0.
        pop.root.translationY = 275f.dpToPx()
        pop.root.animate().translationY(0f).start()
        // The bubble has 10 dp rounded corners and an ArcEdgeTreatment of 8 dp on the bottom edge.
        // It is filled white, with the shadow always drawn at 3 dp elevation.
        val bubbleShape = ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(10f.dpToPx())
            .setBottomEdge(
                ArcEdgeTreatment(
                    8f.dpToPx()
                )
            )
        val shapeModel = bubbleShape.build()
        val bubbleDrawable = MaterialShapeDrawable(shapeModel)
        bubbleDrawable.setTint(Color.WHITE)
        bubbleDrawable.setPaintStyle(Paint.Style.FILL)
        bubbleDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
        bubbleDrawable.initializeElevationOverlay(requireHostActivity())
        bubbleDrawable.elevation = 3f.dpToPx()
        pop.root.background = bubbleDrawable
        // The padding of 5, 10, 5 and 15 dp, with clipping turned off, leaves room around the
        // bubble for its shadow and bottom edge to draw.
        val container = FrameLayout(requireHostActivity())
        container.setPadding(
            dpToPx(5),
            dpToPx(10),
            dpToPx(5),
            dpToPx(15)
        )
        container.clipChildren = false
        container.clipToPadding = false
        container.addView(pop.root)
        // 创建弹窗
        popupWindow.contentView = container
        // An empty ColorDrawable background lets outside touches dismiss the popup on platform
        // versions that need a background for that.
        popupWindow.setBackgroundDrawable(ColorDrawable())

        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        // 获取按钮位置
        val location = IntArray(2)
        // The popup's top-left corner goes at the button's screen x and 290 dp above its y. At
        // density 3 with the button at y 1800, that is 1800 - 870 = 930.
        binding.moreButton.getLocationOnScreen(location)

        setWindowAlpha(0.7f)
        popupWindow.showAtLocation(
            binding.moreButton, Gravity.NO_GRAVITY,
            location[0], location[1] - dpToPx(290)
        )
        // Restores full window alpha on every dismissal, including the one done by an item's
        // click.
        popupWindow.setOnDismissListener {
            setWindowAlpha(1f)
        }
    }
}
