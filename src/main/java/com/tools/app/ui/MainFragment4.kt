/*
 * Builds the home screen inside a drawer layout: a list of recent translations, buttons that open
 * the camera, text, voice and offline screens, and a side menu with VIP, account and support
 * actions. The view binding is inflated once and reused by every handler, so clicks, the voice bar
 * callback and the badge update all act on the same views. After the view is created, initData
 * inserts sample rows and starts two collectors: recent database rows feed the adapter, and
 * settings changes refresh the camera badge. Voice recordings are translated remotely and stored
 * through saveTranslate, while picked images are handed to ImagesLauncherTask. Voice and photo
 * languages are read from and written to preference slot 3.
 */
package com.tools.app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.util.Pair
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DrawerBinding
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
import com.tools.app.common.checkVip
import com.tools.app.common.isSpecialVendor
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import com.tools.app.request.SpeechTranslateCallback
import com.tools.app.request.SpeechTranslateResult
import com.tools.app.request.getDefaultTranslator
import com.tools.app.ui.adapter.SimpleTranslateAdapter
import com.tools.app.ui.dialog.FeedbackDialog
import com.tools.app.ui.dialog.AddMenuDialog
import com.tools.pay.PaySdk
import com.tools.app.common.CacheCleaner
import com.tools.app.common.getStringByRes
import phonelogin.dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainFragment4 : BaseFragment() {
    /**
     * Inflated on first access and kept for the fragment's lifetime, so onCreateView,
     * isLazyLoadEnabled and updateCameraBadge all touch one view tree; a second onCreateView
     * returns that same root.
     */
    private val binding by lazy { DrawerBinding.inflate(layoutInflater) }
    /**
     * Tapping a row opens the text translation screen with that row's result.
     */
    private val adapter: SimpleTranslateAdapter = SimpleTranslateAdapter { result ->
        TranslateSimple.startFromTranslate(requireHostActivity(), result)
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; onAddMenuItem launches it with true.
     */
    private val imagesLauncher: ActivityResultLauncher<Boolean> = registerForActivityResult(PickImageContract()) { uris ->
        if (uris.isNullOrEmpty()) return@registerForActivityResult
        // The task runs on the Default dispatcher in the fragment's lifecycle scope, so it is
        // cancelled if the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            ImagesLauncherTask(uris, this@MainFragment4)()
        }
    }

    /**
     * Returns true when it consumed the event: a visible voice bar is hidden first, otherwise an
     * open left drawer is closed. Only one of these happens per call, and false means neither was
     * showing.
     */
    override fun isLazyLoadEnabled(): Boolean {
        if (binding.voiceBar.hideIfVisible()){
            return true
        }
        if (binding.root.isDrawerOpen(Gravity.LEFT)){
            binding.root.closeDrawers()
            return true
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.apply {
            // Reads the status bar height once, pads both content and side menu below it, then
            // removes itself, so later inset changes are not applied. A 72 px status bar gives
            // both views a top padding of 72.
            content.setOnApplyWindowInsetsListener { target, insets ->
                val statusBarHeight = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top
                content.setPadding(0, statusBarHeight, 0, 0)
                menu.setPadding(0, statusBarHeight, 0, 0)
                content.setOnApplyWindowInsetsListener(null)
                insets
            }
            setting.setOnClickListener {
                FunReportSdk.getInstance().onEvent("home_setting")
                root.openDrawer(menu)
            }
            vipCenter.setOnClickListener {
                Vip.launch(requireHostActivity(), "banner")
            }
            // With settings enabled, the pay channel chooser replaces the VIP page; the avatar
            // uses the same switch.
            vipCard.setOnClickListener {
                if (Data.isSettingsEnabled()){
                    UIHelper.showPayChannels(requireHostActivity())
                }
                else {
                    Vip.launch(requireHostActivity(), "setting")
                }
            }
            vipLine.setOnClickListener {
                Vip.launch(requireHostActivity(), "home")
            }
            recyclerView.layoutManager = LinearLayoutManager(requireHostActivity())
            recyclerView.addItemDecoration(ItemSpacingDecoration())
            recyclerView.adapter = adapter
            capture.setOnClickListener {
                FunReportSdk.getInstance().onEvent("home_camera")
                OcrCamera.start2(requireHostActivity(), "CAMERA")
            }
            offline.setOnClickListener {
                requireHostActivity().startActivity(Intent(requireHostActivity(), OfflineManage::class.java))
            }
            input.setOnClickListener {
                TranslateSimple.start(requireHostActivity(), 0, "", Pair<View, String>(input, input.transitionName))
            }
            voice.setOnClickListener {
                FunReportSdk.getInstance().onEvent("home_voice")
                // Voice uses language slot 3, and changes made in the bar are written back to that
                // slot; a null value leaves the stored language unchanged.
                val fromLang: String = AppPreferences.getFromLanguage(3)
                val toLang: String = AppPreferences.getToLanguage(3)
                binding.voiceBar.setLanguages(fromLang, toLang, object : LangBar.LanguageChangeCallback {
                    override fun onLanguageChanged(fromLang: String?, toLang: String?) {
                        fromLang?.let { AppPreferences.setFromLanguage(3, it) }
                        toLang?.let { AppPreferences.setToLanguage(3, it) }
                    }
                })
                binding.voiceBar.show()
            }
            // An empty path is ignored; otherwise translation runs only through checkVip, which
            // receives the "voice" tag.
            voiceBar.setCallback { path ->
                if (path.isNotEmpty()){
                    checkVip(requireHostActivity(), "voice") {
                        translateAudio(path)
                    }
                }
            }
            more.setOnClickListener {
                AddMenuDialog(requireHostActivity(), ::onAddMenuItem).show()
            }
            avatar.setOnClickListener {
                // With settings enabled the avatar shows pay channels; otherwise it starts login
                // only when logged out, so a tap while logged in does nothing.
                if (Data.isSettingsEnabled()){
                    UIHelper.showPayChannels(requireHostActivity())
                }
                else {
                    if (!PaySdk.isLoggedIn){
                        UIHelper.startLogin(requireHostActivity())
                    }
                }
            }
            feedback.setOnClickListener {
                FunReportSdk.getInstance().onEvent("setting_feedback")
                FeedbackDialog(requireHostActivity()).show()
            }
            contact.setOnClickListener {
                UIHelper.contactSupport(requireHostActivity())
            }
            about.setOnClickListener {
                requireHostActivity().startActivity(Intent(requireHostActivity(), About::class.java))
            }
            logout.setOnClickListener {
                // While logged out, only a tip is shown and no dialog opens.
                if (!PaySdk.isLoggedIn){
                    showToast(R.string.not_login_tip)
                    return@setOnClickListener
                }
                MessageDialog(requireHostActivity()).apply {
                    val nicknameBuilder = SpannableStringBuilder()
                    // The nickname line is added only when the name is non-empty, so the dialog
                    // may show just the logout tip.
                    val nickName = Data.settingsFlow.value.nickName
                    if (!nickName.isNullOrEmpty()){
                        nicknameBuilder.append(requireHostActivity().getString(R.string.current_nickname, nickName))
                        nicknameBuilder.append("\n")
                    }
                    setContent(nicknameBuilder.append(requireHostActivity().getString(R.string.logout_tip)).toString())
                        .setRightButton(requireHostActivity().getString(R.string.ok)) {
                            // The coroutine belongs to the host activity's scope, not this
                            // fragment's. The loading overlay is shown only when the host is a
                            // BaseActivity, and a failed logout just dismisses it with no toast.
                            requireHostActivity().lifecycleScope.launch {
                                (requireHostActivity() as? BaseActivity)?.showLoading(getStringByRes(R.string.logout_ing))
                                val success = PaySdk.logout()
                                (requireHostActivity() as? BaseActivity)?.dismissLoading()
                                if (success) {
                                    showToast(R.string.logout_success)
                                }
                            }
                        }
                        .show()
                }
            }
            // Unlike logout, this asks for confirmation without checking the login state.
            unregister.setOnClickListener {
                MessageDialog(requireHostActivity()).apply {
                    setContent(requireHostActivity().getString(R.string.unregister_tip))
                        .setRightButton(requireHostActivity().getString(R.string.ok)) {
                            requireHostActivity().lifecycleScope.launch {
                                (requireHostActivity() as? BaseActivity)?.showLoading(getStringByRes(R.string.unregister_ing))
                                val success = PaySdk.unregister()
                                (requireHostActivity() as? BaseActivity)?.dismissLoading()
                                // Only on success are preferences, payment prefs, every database
                                // table and the cache wiped, in that order; on failure nothing is
                                // cleared.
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
        }.root
    }

    /**
     * The badge is recomputed on every resume, in addition to the settings collector started in
     * initData.
     */
    override fun onResume() {
        super.onResume()
        updateCameraBadge()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData(){
        // Sample rows are inserted before the recent-list collector starts.
        AppDatabase.insertSampleTranslates(true)
        lifecycleScope.launch {
            // collectLatest keeps the adapter on the newest emission of the ten most recent rows
            // until the fragment's lifecycle scope ends.
            AppDatabase.getDatabase().translateDao().recently(10).collectLatest { list ->
                adapter.submitList(list)
            }
        }

        lifecycleScope.launch {
            // Each emission's value is ignored, because updateCameraBadge reads Data again itself.
            Data.settingsFlow.collectLatest {
                updateCameraBadge()
            }
        }
    }

    /**
     * Returns whatever translateDao().save returns. With updateId above 0 the stored row is loaded
     * so its other fields are kept, falling back to a new entity if none exists; otherwise a fresh
     * entity is used. The id is then set to updateId in both cases, so a call with 0 saves an
     * entity whose id is 0.
     */
    private fun saveTranslate(from: String, to: String, fromLang: String, toLang: String, audioPath: String?, updateId: Long): Long {
        val entity: Translate =
            if (updateId > 0) AppDatabase.getDatabase().translateDao().getById(updateId) ?: Translate()
            else Translate()

        entity.id = updateId
        entity.srcLang = fromLang
        entity.dstLang = toLang
        entity.srcText = from
        entity.dstText = to

        // 音频路径存入note字段，没有则存空串
        entity.note = audioPath ?: ""

        // 保存到数据库
        return AppDatabase.getDatabase().translateDao().save(entity)
    }

    /**
     * Languages are read once here, so a change made during the request does not affect the saved
     * row. Both callbacks dismiss the loading overlay, and the casts require the host to be a
     * BaseActivity.
     */
    private fun translateAudio(audioPath: String){
        binding
        val fromLang: String = AppPreferences.getFromLanguage(3)
        val toLang: String = AppPreferences.getToLanguage(3)
        (requireHostActivity() as BaseActivity).showLoading(getString(R.string.translate_ing))
        getDefaultTranslator().translateAudio(audioPath, fromLang, toLang, object :
            SpeechTranslateCallback {
            // The failure toast is shown before the overlay is dismissed.
            override fun onError() {
                showToast(R.string.audio_translate_fail)
                (requireHostActivity() as BaseActivity).dismissLoading()
            }

            // A successful result is saved with updateId 0, creating a new record whose note holds
            // the target TTS path; the returned id is not used.
            override fun onSpeechResult(result: SpeechTranslateResult) {
                (requireHostActivity() as BaseActivity).dismissLoading()
                // 保存翻译记录
                saveTranslate(
                    result.source,
                    result.target,
                    fromLang,
                    toLang,
                    result.targetTTSPath,
                    0
                )
            }
        })
    }

    /** The "more" menu hands back only its picture entry; the others open their screens. */
    private fun onAddMenuItem(item: String) {
        // Any other item string is ignored here.
        if (item == "PICTURE") {
            imagesLauncher.launch(true)
        }
    }

    /** Picked photos go to the picture translation in this skin's languages. */
    internal fun handleSelectedImages(paths: ArrayList<String>) {
        // An empty list opens nothing.
        if (paths.isNotEmpty()) {
            PicTranslate.launch(
                requireHostActivity(), paths, AppPreferences.getFromLanguage(3),
                AppPreferences.getToLanguage(3), "photo", null
            )
        }
    }

    /**
     * The badge is visible only when settings are disabled and isSpecialVendor() is true; every
     * other combination sets it to GONE, so it takes no layout space.
     */
    private fun updateCameraBadge(){
        val badge = binding.cameraBadge
        if (!Data.isSettingsEnabled() && isSpecialVendor()){
            badge.visibility = View.VISIBLE
        }
        else{
            badge.visibility = View.GONE
        }
    }



}
