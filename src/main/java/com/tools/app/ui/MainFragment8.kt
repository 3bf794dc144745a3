/*
 * Hosts the home screen inside a drawer layout: a recent-history list, buttons for camera,
 * offline, text, voice and picture translation, and a side menu with VIP, account and support
 * actions. onViewCreated wires the click handlers in initView, then initData starts two collectors
 * tied to the fragment's lifecycle scope: one feeds recent Translate rows to the adapter, and one
 * toggles the VIP card and avatar from the settings flow. Voice input goes from the voice bar
 * callback through a VIP check into translateVoice, whose success callback stores the result with
 * saveTranslation. Voice and picture translation read and write the language pair stored under key
 * 3, so a pair changed in the voice bar also applies to imported photos. onResume re-evaluates the
 * camera badge every time the screen comes back.
 */
package com.tools.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.ui.About
import com.cysalio.translate.master.ui.OcrCamera
import com.cysalio.translate.master.ui.OfflineManage
import com.cysalio.translate.master.ui.PicTranslate
import com.cysalio.translate.master.ui.TranslateSimple
import com.cysalio.translate.master.ui.view.LangBar
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.AppPreferences
import com.tools.app.common.Data
import com.tools.app.common.UIHelper
import com.tools.app.common.CacheCleaner
import com.tools.app.common.FileUtils
import com.tools.app.common.checkVip
import com.tools.app.common.getStringByRes
import com.tools.app.common.loadImage
import com.tools.app.common.fitTextSize
import com.tools.app.common.isQuotaOk
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import com.tools.app.request.SpeechTranslateCallback
import com.tools.app.request.SpeechTranslateResult
import com.tools.app.request.getDefaultTranslator
import com.tools.app.ui.adapter.SimpleTranslateAdapter
import com.tools.app.ui.dialog.AddMenuDialog
import com.tools.app.ui.dialog.FeedbackDialog
import com.tools.pay.PaySdk
import app.ui.binding.SidebarBinding
import app.billing.model.User
import phonelogin.dialog.MessageDialog
import features.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainFragment8 : BaseFragment() {
    /**
     * Inflated lazily on first access, so onCreateView and every later handler share one binding
     * instance; its root is the drawer layout that the back handling queries.
     */
    private val binding by lazy { SidebarBinding.inflate(layoutInflater) }

    /**
     * Tapping a history row reopens that record in the text translation screen; the rows come from
     * the recent-history collector in initData.
     */
    private val adapter = SimpleTranslateAdapter {
        TranslateSimple.startFromTranslate(requireHostActivity(), it)
    }
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started; a null or empty pick result is ignored.
     */
    private val imagesLauncher = registerForActivityResult(PickImageContract()) { mList ->
        if (!mList.isNullOrEmpty()) {
            // Copying picked files is disk work, so it runs on the IO dispatcher instead of the
            // main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                importImages(mList, requireHostActivity())
            }
        }
    }

    // Returns true when the back press was consumed by the voice bar or the open drawer.
    override fun isLazyLoadEnabled(): Boolean {
        // The voice bar is checked before the drawer, so when both are showing, one back press
        // hides only the bar and a second one closes the drawer.
        if (binding.voiceBar.hideIfVisible()) {
            return true
        }

        if (binding.root.isDrawerOpen(Gravity.LEFT)) {
            binding.root.closeDrawers()
            return true
        }

        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    override fun onResume() {
        super.onResume()
        refreshCameraBadge()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        // Seeds the sample translations into an empty history before the recent-history flow
        // below is collected.
        AppDatabase.insertSampleTranslates(true)
        // Each list emitted by recently(10) replaces the adapter contents through submitList;
        // collection ends when the lifecycle scope is cancelled.
        lifecycleScope.launch {
            val translateDao = AppDatabase.getDatabase().translateDao()
            translateDao.recently(10).collectLatest { entities ->
                adapter.submitList(entities)
            }
        }

        lifecycleScope.launch {
            // Runs again on every settings emission, so buying VIP hides the upsell card and makes
            // it unclickable without reopening the screen.
            Data.settingsFlow.collectLatest {
                val isVip = it.isVip
                binding.vipCard.isVisible = !isVip
                binding.vipCard.isClickable = !isVip
                binding.avatar.loadImage(it.avatar, R.mipmap.ic_launcher)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // The status bar's top inset becomes top padding on both the content and the side menu, so
        // a 24px inset pads each by 24px. The listener then removes itself so later inset
        // dispatches leave the padding alone, and it returns the insets unconsumed so child views
        // still receive them.
        binding.content.setOnApplyWindowInsetsListener { _, insets ->
            binding.content.setPadding(
                0,
                WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top,
                0,
                0
            )
            binding.menu.setPadding(
                0,
                WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top,
                0,
                0
            )
            binding.content.setOnApplyWindowInsetsListener(null)
            insets
        }

        binding.setting.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_setting")
            binding.root.openDrawer(binding.menu)
        }

        binding.vipCard.setOnClickListener {
            Vip.Launcher.launch(requireHostActivity(), "banner")
        }

        // With settings enabled, the pay channel chooser replaces the VIP screen; the string
        // passed to the launcher marks the entry point, "banner" from the card and "setting" here.
        binding.vipCenter.setOnClickListener {
            if (Data.isSettingsEnabled()) {
                UIHelper.showPayChannels(requireHostActivity())
            } else {
                Vip.Launcher.launch(requireHostActivity(), "setting")
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireHostActivity())
        binding.recyclerView.adapter = adapter


        binding.capture.fitTextSize(12f)
        binding.capture.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_camera")
            OcrCamera.start2(requireHostActivity(), "CAMERA")
        }
        binding.offline.fitTextSize(12f)
        binding.offline.setOnClickListener {
            requireHostActivity().startActivity(
                Intent(
                    requireHostActivity(), OfflineManage::class.java
                )
            )
        }
        binding.input.setOnClickListener {
            // Opens the text screen with 0 and an empty string, passing the input view with its
            // transition name as the shared-element pair.
            TranslateSimple.start(
                requireHostActivity(),
                0,
                "",
                Pair(binding.input, binding.input.transitionName)
            )
        }


        binding.voice.fitTextSize(12f)
        binding.voice.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_voice")
            // The pair is read on every press so the bar shows the latest stored languages; the
            // callback writes each non-null change back under the same key 3.
            val fromLang = AppPreferences.getFromLanguage(3)
            val toLang = AppPreferences.getToLanguage(3)
            binding.voiceBar.setLanguages(fromLang, toLang, object : LangBar.LanguageChangeCallback {
                override fun onLanguageChanged(fromLang: String?, toLang: String?) {
                    fromLang?.let { AppPreferences.setFromLanguage(3, it) }
                    toLang?.let { AppPreferences.setToLanguage(3, it) }
                }
            })
            binding.voiceBar.show()
        }
        // An empty path means there is no recording, so nothing is checked or sent.
        binding.voiceBar.setCallback { path: String ->
            if (path.isNotEmpty()) {
                // Translation runs only once the VIP check passes the callback; its flag is not
                // used.
                checkVip(requireHostActivity(), "voice") {
                    translateVoice(path)
                }
            }
        }
        binding.more.fitTextSize(12f)
        binding.more.setOnClickListener {
            // The menu hands back only its picture entry; the others open their screens.
            AddMenuDialog(requireHostActivity()) { item ->
                if (item == "PICTURE") {
                    imagesLauncher.launch(true)
                }
            }.show()
        }

        // With settings disabled and a user already logged in, tapping the avatar does nothing.
        binding.avatar.setOnClickListener {
            if (Data.isSettingsEnabled()) {
                UIHelper.showPayChannels(requireHostActivity())
            } else if (!PaySdk.isLoggedIn) {
                UIHelper.startLogin(requireHostActivity())
            }
        }

        // Only visibility follows the flag; the click listener is set either way.
        binding.subManage.isVisible = FeatureFlags.isSubManageEnabled()
        binding.subManage.setOnClickListener {
            UIHelper.showPayChannels(requireHostActivity())
        }
        binding.feedback.setOnClickListener {
            FunReportSdk.getInstance().onEvent("setting_feedback")
            FeedbackDialog(requireHostActivity()).show()
        }
        binding.contact.setOnClickListener {
            UIHelper.contactSupport(requireHostActivity())
        }
        binding.about.setOnClickListener {
            requireHostActivity().startActivity(
                Intent(
                    requireHostActivity(), About::class.java
                )
            )
        }

        binding.logout.setOnClickListener {
            if (PaySdk.isLoggedIn) {
                // With a non-empty nickname the dialog shows the current-nickname line, a newline,
                // then the logout tip; with a null or empty nickname it shows the tip alone.
                MessageDialog(requireHostActivity()).setContent(SpannableStringBuilder().apply {
                    val nickname = Data.settingsFlow.value.nickName
                    if (!nickname.isNullOrEmpty()) {
                        append(requireHostActivity().getString(R.string.current_nickname, nickname))
                        append("\n")
                    }
                    append(requireHostActivity().getString(R.string.logout_tip))
                }.toString()).setRightButton(requireHostActivity().getString(R.string.ok)) {
                    // Launched in the activity's scope, not the fragment's, so the call is not
                    // cancelled with the fragment while the activity lives. Loading is dismissed
                    // whatever the result, and only success shows a toast.
                    requireHostActivity().lifecycleScope.launch {
                        (requireHostActivity() as? BaseActivity)?.showLoading(getStringByRes(R.string.logout_ing))
                        val success = PaySdk.logout()
                        (requireHostActivity() as? BaseActivity)?.dismissLoading()
                        if (success) {
                            showToast(R.string.logout_success)
                        }
                    }
                }.show()
            } else {
                showToast(R.string.not_login_tip)
            }
        }
        binding.unregister.setOnClickListener {
            MessageDialog(requireHostActivity()).setContent(requireHostActivity().getString(R.string.unregister_tip))
                .setRightButton(requireHostActivity().getString(R.string.ok)) {
                    requireHostActivity().lifecycleScope.launch {
                        (requireHostActivity() as? BaseActivity)?.showLoading(getStringByRes(R.string.unregister_ing))
                        // Local data is erased only after the server call reports success, in this
                        // order: app preferences, payment preferences, all database tables, then
                        // the cache. On failure nothing is cleared and no message is shown.
                        val success = PaySdk.unregister()
                        (requireHostActivity() as? BaseActivity)?.dismissLoading()
                        if (success) {
                            showToast(R.string.unregister_success)
                            AppPreferences.clearAll()
                            PaySdk.clearPrefs()
                            AppDatabase.getDatabase().clearAllTables()
                            CacheCleaner.clear()
                        }
                    }
                }.show()
        }
    }

    /** Picked photos are copied to files and go to the picture translation in this skin's languages. */
    private fun importImages(uris: List<Uri>, activity: Activity) {
        // Uris that fail to copy yield null and are dropped; if none copy, the picture screen is
        // not launched.
        val paths = ArrayList(uris.mapNotNull { FileUtils.copyUriToFile(activity, it) })
        if (paths.isNotEmpty()) {
            PicTranslate.launch(
                activity, paths, AppPreferences.getFromLanguage(3), AppPreferences.getToLanguage(3),
                "photo", null
            )
        }
    }

    private fun refreshCameraBadge() {
        // The badge is always hidden while settings are enabled; otherwise it shows only while
        // isQuotaOk returns true. It is called from onResume, so a quota change made on another
        // screen shows up on return.
        if (Data.isSettingsEnabled()) {
            binding.cameraBadge.visibility = View.GONE
        } else {
            binding.cameraBadge.visibility = if (isQuotaOk()) View.VISIBLE else View.GONE
        }
    }

    private fun translateVoice(voicePath: String) {
        // The pair is read once and captured by the callback, so the saved record keeps the
        // languages the request used even if preferences change while it runs.
        val fromLang: String = AppPreferences.getFromLanguage(3)
        val toLang: String = AppPreferences.getToLanguage(3)
        (requireHostActivity() as BaseActivity).showLoading(getString(R.string.translate_ing))
        getDefaultTranslator().translateAudio(voicePath, fromLang, toLang,
            object : SpeechTranslateCallback {
                override fun onError() {
                    showToast(R.string.audio_translate_fail)
                    (requireHostActivity() as BaseActivity).dismissLoading()
                }

                override fun onSpeechResult(result: SpeechTranslateResult) {
                    (requireHostActivity() as BaseActivity).dismissLoading()
                    // Passing id 0 skips the lookup in saveTranslation, so each voice result is
                    // stored as a new record.
                    saveTranslation(
                        result.source,
                        result.target,
                        fromLang,
                        toLang,
                        result.targetTTSPath,
                        0
                    )
                }
            }
        )
    }

    // Inserts or replaces a translation record and returns its row id.
    private fun saveTranslation(
        source: String,
        target: String,
        fromLong: String,
        toLong: String,
        ttsPath: String?,
        id: Long
    ): Long {
        val translateDao = AppDatabase.getDatabase().translateDao()
        // Only a positive id looks up an existing row; 0, a negative id, or an id with no matching
        // row gets a fresh Translate. For example, the voice path passes 0, so a new Translate is
        // filled and keeps id 0 when handed to save.
        var translate = if (id > 0) translateDao.getById(id) else null
        if (translate == null) {
            translate = Translate()
        }
        translate.id = id
        translate.srcLang = fromLong
        translate.dstLang = toLong
        translate.srcText = source
        translate.dstText = target
        // A null TTS path is stored as an empty string, so note is never null.
        translate.note = ttsPath ?: ""
        return translateDao.save(translate)
    }
}
