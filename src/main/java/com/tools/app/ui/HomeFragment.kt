/*
 * Drives the home screen: view setup wires buttons to the text, document, live, camera, record and
 * Vip screens, while data setup collects settings, offline-state and recent-history flows into the
 * views. Picked images go from PickImagesContract through handleCameraResult, which copies them to
 * files, to compressImages, which shrinks them and opens PicTranslate. The offline switch is
 * shared state: flow values set it through OfflineSwitchCollector, and its change listener runs
 * onOfflineCheckedChanged, which checks Data.isSettingsEnabled, the language pair and downloaded
 * packages before leaving offline mode on.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.HomeFragmentBinding
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.App
import com.cysalio.translate.master.ui.Doc
import com.cysalio.translate.master.ui.OcrCamera
import com.cysalio.translate.master.ui.PicTranslate
import com.cysalio.translate.master.ui.Realtime
import com.cysalio.translate.master.ui.Record
import com.cysalio.translate.master.ui.Translate
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.Event
import com.tools.app.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.AppPreferences
import com.tools.app.common.Data
import com.tools.app.common.FileUtils
import com.tools.app.common.getColorCompat
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.getShareUris
import com.tools.app.common.isLangDownloaded
import com.tools.app.common.isQuotaOk
import com.tools.app.common.setOnClickListeners
import com.tools.app.common.setRoundCorners
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.flowbus.observeEvent
import com.tools.app.request.ApiTranslator
import com.tools.app.request.getDefaultTranslator
import com.tools.app.request.isOfflineSupported
import com.tools.app.ui.adapter.TranslateHistoryAdapter
import phonelogin.dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import top.zibin.luban.Luban

class HomeFragment : BaseFragment() {
    /**
     * One adapter instance is shared by the RecyclerView set up in initView and the recent-history
     * collector in initData.
     */
    private val adapter = TranslateHistoryAdapter()
    /**
     * Inflated from the fragment's layoutInflater on first access and then held, so onCreateView
     * hands back the same root view every time it is called.
     */
    private val bindingLazy = lazy {
        HomeFragmentBinding.inflate(layoutInflater)
    }
    private val binding get() = bindingLazy.value

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED; the Boolean input becomes the allow-multiple flag of
     * the pick intent.
     */
    private val mImagesLauncher: ActivityResultLauncher<Boolean> = registerForActivityResult(PickImagesContract()) {
        handleCameraResult(it)
    }

    class PickImagesContract : ActivityResultContract<Boolean, List<Uri>>() {

        override fun createIntent(context: Context, input: Boolean): Intent {
            return buildPickIntent(context, input)
        }

        /**
         * A cancelled result or a null intent both yield an empty list, which handleCameraResult
         * then ignores.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            return intent
                ?.takeIf { resultCode == Activity.RESULT_OK }
                ?.getShareUris()
                ?: emptyList()
        }

        fun buildPickIntent(context: Context, multiple: Boolean): Intent {
            return Intent(Intent.ACTION_PICK)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
                .setType("image/*")
        }
    }

    /**
     * Holds the fragment explicitly because a nested, non-inner class has no implicit reference to
     * its outer instance.
     */
    private class OfflineSwitchCollector(private val fragment: HomeFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            setSwitchChecked(value)
        }

        /**
         * Setting isChecked fires the switch's change listener when the value differs, so a flow
         * value also runs onOfflineCheckedChanged before updateOfflineViews redraws the icon and
         * hint.
         */
        fun setSwitchChecked(value: Boolean) {
            fragment.binding.offlineSwitch.isChecked = value
            fragment.updateOfflineViews()
        }
    }

    private fun initData() {
        AppDatabase.insertSampleTranslates()

        lifecycleScope.launch() {
            Data.settingsFlow.collectLatest {
                // A null settings value, or isVip not being true, keeps the title visible.
                binding.vipTitle.visibility = if (it?.isVip == true) View.GONE else View.VISIBLE
            }
        }

        lifecycleScope.launch {
            Data.enabledFlow.collect(OfflineSwitchCollector(this@HomeFragment))
        }

        lifecycleScope.launch {
            // collectLatest drops an unfinished update when a newer list arrives; each list is
            // copied into a mutable list for the adapter.
            AppDatabase.getDatabase().translateDao().recently().collectLatest {
                adapter.setItems(it.toMutableList())
            }
        }

        // Downloading and installing statuses show their own text; every other status falls
        // through to the else branch.
        observeEvent<Event.OfflineLangPackageEvent> {
            when (it) {
                Event.OfflineLangPackageEvent.statusDownloading -> {
                    binding.offlineDownload.setText(R.string.downloading)
                    binding.offlineDownload.visibility = View.VISIBLE
                }
                Event.OfflineLangPackageEvent.statusInstalling -> {
                    binding.offlineDownload.setText(R.string.installing)
                    binding.offlineDownload.visibility = View.VISIBLE
                }
                else -> {
                    // While any download is still active the current text is left unchanged, so
                    // one finished package does not hide the progress shown for the rest.
                    if (ApiTranslator.hasActiveDownloads()) {
                        return@observeEvent
                    }

                    // Unlike updateOfflineViews, this branch picks the hint from
                    // Data.isUnlockedLocally rather than from the switch.
                    if (Data.isUnlockedLocally()) {
                        binding.offlineDownload.setText(R.string.offline_only_support_text)
                        binding.offlineDownload.visibility = View.VISIBLE
                    } else {
                        binding.offlineDownload.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun initView() {
        binding.apply {
            title.append(" ")
            recentlyScroll.apply {
                setRoundCorners(20f)
                layoutManager = LinearLayoutManager(requireHostActivity())
                adapter = this@HomeFragment.adapter
            }

            // Input and mic open Translate with the same shared-element pairs and differ only in
            // the second argument, 0 here and 1 for the mic.
            input.setOnClickListener {
                Translate.start(
                    requireHostActivity(), 0, "",
                    Pair(input, input.transitionName),
                    Pair(mic, mic.transitionName)
                )
            }
            mic.setOnClickListener {
                Translate.start(requireHostActivity(), 1, "",
                    Pair(input, input.transitionName),
                    Pair(mic, mic.transitionName))
            }
            setOnClickListeners(doc) {
                val activity = requireHostActivity()
                activity.startActivity(Intent(activity, Doc::class.java))
            }
            setOnClickListeners(realtime) {
                val activity = requireHostActivity()
                activity.startActivity(Intent(activity, Realtime::class.java))
            }
            pic.setOnClickListener {
                FunReportSdk.getInstance().onEvent("t_p_c")
                // true asks the picker to allow several images.
                mImagesLauncher.launch(true)
            }

            capture.setOnClickListener {
                OcrCamera.Launcher.start2(requireContext(), "CAMERA")
            }

            // Road and menu share one handler that opens OcrCamera without the extra argument the
            // capture button passes.
            setOnClickListeners(road, menu) {
                OcrCamera.Launcher.start2(requireContext())
            }
            more.setOnClickListener {
                Record.Launcher.start(requireHostActivity())
            }
            vipTitle.setOnClickListener {
                Vip.Launcher.launch(requireHostActivity())
            }

            // Checked once when the views are built; the row's visibility is not updated
            // afterwards.
            offlineLayout.visibility = if (isOfflineSupported()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Installed before initData starts collecting, so values pushed by
            // OfflineSwitchCollector reach this listener as well as user taps.
            offlineSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onOfflineCheckedChanged(isChecked)
            }
        }
    }

    private fun handleCameraResult(data: List<Uri>?) {
        // Null or empty results do nothing. Copies run on the IO dispatcher, a URI that fails to
        // copy is skipped, and the loop stops once more than 12 paths are collected, so at most 13
        // reach compressImages.
        data?.takeIf { it.isNotEmpty() }?.let { imageUris ->
            lifecycleScope.launch(Dispatchers.IO) {
                val filePaths = ArrayList<String>()
                for (uri in imageUris) {
                    FileUtils.copyUriToFile(App.instance, uri)?.let {
                        filePaths.add(it)
                    }
                    if (filePaths.size > 12) {
                        break
                    }
                }
                compressImages(filePaths)
            }
        }
    }

    private fun compressImages(imagePaths: List<String>) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Compression errors are caught and turned into an empty list, in which case nothing
            // is launched; otherwise the compressed files' absolute paths go to PicTranslate with
            // the language pair stored at index 1.
            val results = runCatching {
                Luban.with(requireHostActivity())
                    .load(imagePaths)
                    .get()
            }.getOrNull().orEmpty()
            if (results.isNotEmpty()) {
                PicTranslate.launch(
                    requireHostActivity(),
                    ArrayList(results.map { it.absolutePath }),
                    AppPreferences.getFromLanguage(1),
                    AppPreferences.getToLanguage(1),
                    "photo",
                    null
                )
            }
        }
    }

    private fun onOfflineCheckedChanged(isChecked: Boolean) {
        val binding = binding
        // Turning the switch off only clears the flag and runs no checks.
        if (!isChecked) {
            Data.setEnabled(false)
        } else {
            // offline按钮打开
            if (Data.isSettingsEnabled()) {
                Data.setEnabled(true)
                // Index 0 holds the language pair used for offline mode here, separate from index
                // 1 used by photo translation.
                var fromLang = AppPreferences.getFromLanguage(0)
                val toLang = AppPreferences.getToLanguage(0)
                // Example: from "auto" with to "zh" becomes from "en"; from "auto" with to "fr"
                // becomes "zh"; the new source is saved back at index 0.
                if (AppPreferences.isOfflineOpen && fromLang == "auto") {
                    fromLang = if (toLang == "zh") {
                        "en"
                    } else {
                        "zh"
                    }
                    AppPreferences.setFromLanguage(0, fromLang)
                }

                fun showLangNotSupportWarning(lang: String) {
                    showToast(
                        getString(
                            R.string.offline_lang_not_support, getLangDisplayName(lang)
                        )
                    )
                }

                // Each failed check shows one warning and turns offline mode off again; only the
                // first missing language is reported.
                if (!isLangDownloaded(fromLang)) {
                    showLangNotSupportWarning(fromLang)
                    Data.setEnabled(false)
                } else if (!isLangDownloaded(toLang)) {
                    showLangNotSupportWarning(toLang)
                    Data.setEnabled(false)
                } else {
                    val toLang2 = toLang
                    val fromLang2 = fromLang
                    // With both packages present the translator is still asked asynchronously; the
                    // source is checked first and returns early, so at most one download dialog
                    // appears.
                    lifecycleScope.launch {
                        if (!getDefaultTranslator().isLanguageSupported(fromLang2)) {
                            Data.setEnabled(false)
                            showOfflineDownloadDialog(fromLang2)
                            return@launch
                        }
                        if (!getDefaultTranslator().isLanguageSupported(toLang2)) {
                            Data.setEnabled(false)
                            showOfflineDownloadDialog(toLang2)
                        }
                    }
                }
            } else {
                // When Data.isSettingsEnabled is false the flag is cleared and the Vip screen
                // opens with the "offline" argument.
                Data.setEnabled(false)
                Vip.Launcher.launch(requireHostActivity(), "offline")
            }
        }
    }

    /**
     * callback runs on every dismissal, however the dialog closes; callers in this fragment pass
     * none.
     */
    private fun showOfflineDownloadDialog(lang: String, callback: (() -> Unit)? = null) {
        MessageDialog(requireHostActivity())
            .setContent(
            getString(
                R.string.offline_lang_tip,
                getLangDisplayName(lang)
            )
        ).setRightButton(getString(R.string.download)) {
            // A language already downloading gets a toast instead of a second session.
            if (ApiTranslator.isLanguageDownloading(lang)) {
                showToast(
                    getString(
                        R.string.offline_lang_downloading,
                        getLangDisplayName(lang)
                    )
                )
                return@setRightButton
            }
            // The session from prepareSession is handed to checkLanguage together with the
            // language.
            val session = ApiTranslator.prepareSession(lang)
            getDefaultTranslator().checkLanguage(lang, session)
        }.apply {
            setOnDismissListener {
                callback?.invoke()
            }
        }.show()
    }

    /**
     * The icon tint and the hint text follow the switch's current state, not Data.isUnlockedLocally(). A tint
     * of 0 clears the colour filter.
     */
    private fun updateOfflineViews() {
        val binding = binding
        val isChecked = binding.offlineSwitch.isChecked
        binding.offlineLayout.isEnabled = isChecked
        binding.offlineIcon.setColorFilter(
            if (isChecked) {
                R.color.colorPrimary.getColorCompat()
            } else {
                0
            })
        if (isChecked) {
            binding.offlineDownload.setText(R.string.offline_only_support_text)
            binding.offlineDownload.visibility = View.VISIBLE
        } else {
            binding.offlineDownload.visibility = View.GONE
        }
    }

    private fun updateBadge() {
        val binding = binding
        // The free badge shows only when Data.isSettingsEnabled is false and isQuotaOk holds;
        // every other combination shows the hot badge. The image folder is set before setAnimation
        // so the animation's images resolve from the matching folder.
        if (!Data.isSettingsEnabled() && isQuotaOk()) {
            binding.captureBadge.imageAssetsFolder = "badge_free/images"
            binding.captureBadge.setAnimation("badge_free/data.json")
        } else {
            binding.captureBadge.imageAssetsFolder = "badge_hot/images"
            binding.captureBadge.setAnimation("badge_hot/data.json")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume so the badge follows quota and settings changes made on other
        // screens.
        updateBadge()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Playback starts 200 ms after the first resume, posted through the badge view's message
        // queue.
        binding.captureBadge.postDelayed({
            binding.captureBadge.playAnimation()
        }, 200)
    }

    override fun onVisible() {
        super.onVisible()
        // Reported each time the fragment becomes visible, not only on creation.
        FunReportSdk.getInstance().onEvent("home_f_p")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first: it attaches the adapter and the switch listener that
        // initData's collectors rely on.
        initView()
        initData()
    }
}
