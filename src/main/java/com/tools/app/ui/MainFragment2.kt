/*
 * Builds the home screen: a language bar, a short list of recent translations, shortcut buttons to
 * the other translation screens, and an offline-mode switch. Setup runs once in onViewCreated,
 * which wires the views first and then starts the coroutines and event observers that keep them
 * current. Database, settings and offline-package updates flow into the adapter, the promo card,
 * the switch and the status text, and onResume refreshes the language bar and capture badge.
 * Turning the switch on runs a chain of checks (settings state, downloaded packages, translator
 * support) that can turn offline mode back off. Picked images are copied, compressed off the main
 * thread and handed to PicTranslate.
 */
package com.tools.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MainFragment2Binding
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.App
import com.cysalio.translate.master.ui.Chat
import com.cysalio.translate.master.ui.Doc
import com.cysalio.translate.master.ui.OcrCamera
import com.cysalio.translate.master.ui.PhraseGroup
import com.cysalio.translate.master.ui.PicTranslate
import com.cysalio.translate.master.ui.Realtime
import com.cysalio.translate.master.ui.Record
import com.cysalio.translate.master.ui.Translate
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.RefreshEvent
import com.tools.app.Event
import com.tools.app.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.Data
import com.tools.app.common.FileUtils
import com.tools.app.common.dpToPx
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.getShareUris
import com.tools.app.common.isLangDownloaded
import com.tools.app.common.isQuotaOk
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.flowbus.observeEvent
import com.tools.app.request.ApiTranslator
import com.tools.app.request.getDefaultTranslator
import com.tools.app.request.isOfflineSupported
import com.tools.app.ui.adapter.HomeTextAdapter2
import com.tools.app.ui.dialog.MeDialog
import phonelogin.dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import top.zibin.luban.Luban

class MainFragment2 : BaseFragment() {
    /**
     * Inflated lazily from the fragment's own inflater and kept for the fragment's lifetime, so
     * onCreateView returns the same root each time it is called.
     */
    private val binding: MainFragment2Binding by lazy {
        MainFragment2Binding.inflate(layoutInflater)
    }
    /**
     * Tapping a history row reopens that stored translation in Translate rather than starting a
     * blank one.
     */
    private val mTextAdapter: HomeTextAdapter2 = HomeTextAdapter2(
        onItemTap = { translate ->
            Translate.startFromHistory(requireHostActivity(), translate)
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onResume() {
        super.onResume()
        // Resets the language bar to type 0 and refreshes the badge each time the fragment
        // returns, so both reflect settings or quota that changed while another screen was in
        // front.
        binding.langBar.setType(0)
        updateCaptureBadge()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    /**
     * Starts three lifecycle-scoped collectors and two event observers; they are cancelled with
     * the fragment's lifecycle scope, so no manual unregistering happens here.
     */
    private fun initData() {
        // Sample rows are inserted before the recent-list query starts collecting, so a fresh
        // install still shows history items.
        AppDatabase.insertSampleTranslates(true)
        lifecycleScope.launch {
            Data.settingsFlow.collectLatest {
                // The promo card is hidden whenever isSettingsEnabled is true; the flow's value is
                // ignored and the state is re-read on every emission.
                binding.vipCard.visibility = if (Data.isSettingsEnabled()) View.GONE else View.VISIBLE
            }
        }
        lifecycleScope.launch {
            // Shows at most 10 recent rows; collectLatest drops a pending emission if a newer one
            // arrives, and a new list copy is submitted each time.
            AppDatabase.getDatabase().translateDao().recently(10).collectLatest {
                mTextAdapter.submitList(ArrayList(it))
            }
        }
        lifecycleScope.launch {
            Data.enabledFlow.collect {
                // Setting isChecked here also fires the switch listener when the value differs, so
                // flow updates pass through onOfflineCheckedChanged too.
                binding.offlineSwitch.isChecked = it
                updateOfflineUi()
            }
        }
        // A refresh event rebinds every visible row and resets the language bar, without
        // requerying the database.
        observeEvent(RefreshEvent) {
            mTextAdapter.notifyDataSetChanged()
            binding.langBar.setType(0)
        }
        // Downloading and installing states show their own text and return early. For any other
        // status, the text is left as is while ApiTranslator still reports active downloads; after
        // that it shows the support text when isUnlockedLocally is true and hides it otherwise.
        observeEvent(Event.OfflineLangPackageEvent::class.java.simpleName) {
            if (it == Event.OfflineLangPackageEvent.statusDownloading) {
                binding.offlineDownload.setText(R.string.downloading)
                binding.offlineDownload.visibility = View.VISIBLE
                return@observeEvent
            } else if (it == Event.OfflineLangPackageEvent.statusInstalling) {
                binding.offlineDownload.setText(R.string.installing)
                binding.offlineDownload.visibility = View.VISIBLE
                return@observeEvent
            }
            if (ApiTranslator.hasActiveDownloads()) {
                return@observeEvent
            }
            if (Data.isUnlockedLocally()) {
                binding.offlineDownload.setText(R.string.offline_only_support_text)
                binding.offlineDownload.visibility = View.VISIBLE
            } else {
                binding.offlineDownload.visibility = View.GONE
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        // The root gets the status-bar height as top padding. The panel gets the navigation-bar
        // height added to the bottom padding it already has.
        binding.root.setOnApplyWindowInsetsListener { v, insets ->
            binding.root.setPadding(
                0,
                WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top,
                0,
                0
            )
            binding.panel.setPadding(
                0,
                0,
                0,
                binding.panel.paddingBottom + WindowInsetsCompat.toWindowInsetsCompat(insets)
                    .getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            // The listener removes itself after the first dispatch. A later dispatch would
            // otherwise add the navigation-bar height to the panel's bottom padding again and
            // again.
            binding.root.setOnApplyWindowInsetsListener(null)
            insets
        }
        binding.setting.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_setting")
            MeDialog(requireHostActivity()).show()
        }
        binding.vipCard.setOnClickListener {
            Vip.launch(requireHostActivity(), "banner")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireHostActivity())
        // Registered before the adapter is attached. Any insertion, such as a newer translation
        // arriving from the database, scrolls the list back to the first row.
        mTextAdapter.registerAdapterDataObserver(ScrollToTopObserver(binding))
        binding.recyclerView.adapter = mTextAdapter
        binding.langBar.setFunction("home")

        // Restyles the shared language-bar view for this screen. The three constraint blocks below
        // replace its layout params, laying out from-language, exchange button and to-language
        // left to right and centred on the exchange button's height.
        val langBarBinding = binding.langBar.viewBinding
        langBarBinding.root.setBackgroundResource(R.drawable.bg_lang_bar2)
        langBarBinding.root.setPadding(25.dpToPx(), 0, 25.dpToPx(), 0)
        langBarBinding.exchange.setImageResource(R.drawable.exchange2)

        langBarBinding.fromLang.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // 0 is ConstraintLayout's PARENT_ID, so the from-language label is pinned to the bar's
            // start.
            startToStart = 0
            topToTop = R.id.exchange
            bottomToBottom = R.id.exchange
        }
        // The exchange button has no vertical constraint of its own, so the two labels align to
        // wherever it sits.
        langBarBinding.exchange.layoutParams = ConstraintLayout.LayoutParams(30.dpToPx(), 30.dpToPx()).apply {
            startToEnd = R.id.from_lang
            setMarginStart(20.dpToPx())
        }

        langBarBinding.toLang.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToEnd = R.id.exchange
            topToTop = R.id.exchange
            bottomToBottom = R.id.exchange
            setMarginStart(10.dpToPx())
        }

        binding.toHistory.setOnClickListener {
            Record.start(requireHostActivity())
        }
        binding.pic.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_photo")
            mImagesLauncher.launch(true)
        }
        binding.chat.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_chat")
            requireHostActivity().apply {
                startActivity(Intent(this, Chat::class.java))
            }
        }
        binding.realtime.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_realtime")
            requireHostActivity().apply {
                startActivity(Intent(this, Realtime::class.java))
            }
        }
        binding.doc.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_doc")
            Doc.start(requireHostActivity())
        }
        binding.phrase.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_phrase")
            requireHostActivity().apply {
                startActivity(Intent(this, PhraseGroup::class.java))
            }
        }
        // The text box and the mic open the same screen with the same two shared-element pairs.
        // They differ only in the mode value, 0 here and 1 for the mic.
        binding.input.setOnClickListener {
            Translate.start(
                requireHostActivity(),
                0,
                "",
                Pair(binding.input, binding.input.transitionName),
                Pair(binding.mic, binding.mic.transitionName)
            )
        }
        binding.mic.setOnClickListener {
            Translate.start(
                requireHostActivity(),
                1,
                "",
                Pair(binding.input, binding.input.transitionName),
                Pair(binding.mic, binding.mic.transitionName)
            )
        }
        binding.camera.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_camera")
            OcrCamera.start2(requireHostActivity(), "CAMERA")
        }

        // The whole offline row is hidden on devices where isOfflineSupported is false, so the
        // switch below cannot be reached there.
        binding.offlineLayout.visibility = if (isOfflineSupported()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.offlineSwitch.setOnCheckedChangeListener { _, isChecked ->
            onOfflineCheckedChanged(isChecked)
        }
    }

    /**
     * Unchecking simply disables offline mode. Checking it without isSettingsEnabled keeps it
     * disabled and opens the Vip screen with the "offline" source. Otherwise it enables first and
     * then rolls back if the from language, and then the to language, is not downloaded. For
     * example, with from downloaded and to missing, the toast names the to language and Data is
     * set back to false.
     */
    private fun onOfflineCheckedChanged(isChecked: Boolean) {
        if (!isChecked) {
            Data.setEnabled(false)
            binding.langBar.setType(0)
        } else if (!Data.isSettingsEnabled()) {
            Data.setEnabled(false)
            Vip.launch(requireHostActivity(), "offline")
        } else {
            Data.setEnabled(true)
            binding.langBar.setType(0)
            if (!isLangDownloaded(binding.langBar.getFromLang())) {
                showToast(getString(R.string.offline_lang_not_support, getLangDisplayName(binding.langBar.getFromLang())))
                Data.setEnabled(false)
            } else if (!isLangDownloaded(binding.langBar.getToLang())) {
                showToast(getString(R.string.offline_lang_not_support, getLangDisplayName(binding.langBar.getToLang())))
                Data.setEnabled(false)
            } else {
                // Translator support is checked in a coroutine. Only the first unsupported
                // language, from before to, gets a dialog.
                lifecycleScope.launch {
                    if (!getDefaultTranslator().isLanguageSupported(binding.langBar.getFromLang())) {
                        showOfflineLangDialog(binding.langBar.getFromLang())
                    } else if (!getDefaultTranslator().isLanguageSupported(binding.langBar.getToLang())) {
                        showOfflineLangDialog(binding.langBar.getToLang())
                    }
                }
            }
        }
    }

    /**
     * Offers to download the missing language package. Any dismissal, including one after pressing
     * download, sets offline mode back to disabled.
     */
    private fun showOfflineLangDialog(lang: String) {
        val dialog = MessageDialog(requireHostActivity()).setContent(
            getString(R.string.offline_lang_tip, getLangDisplayName(lang))
        ).setRightButton(getString(R.string.download)) {
            // If a download for this language is already running, only a toast is shown, so a
            // second session is not prepared for it.
            if (ApiTranslator.isLanguageDownloading(lang)) {
                showToast(getString(R.string.offline_lang_downloading, getLangDisplayName(lang)))
            } else {
                getDefaultTranslator().checkLanguage(lang, ApiTranslator.prepareSession(lang))
            }
        }
        dialog.setOnDismissListener {
            Data.setEnabled(false)
        }
        dialog.show()
    }

    /**
     * The animated badge appears only when isSettingsEnabled is false and isQuotaOk is true. Its
     * images and animation data are loaded from the badge_free asset folder each time it is shown.
     */
    private fun updateCaptureBadge() {
        if (Data.isSettingsEnabled() || !isQuotaOk()) {
            binding.captureBadge.visibility = View.GONE
        } else {
            binding.captureBadge.visibility = View.VISIBLE
            binding.captureBadge.setImageAssetsFolder("badge_free/images")
            binding.captureBadge.setAnimation("badge_free/data.json")
            binding.captureBadge.playAnimation()
        }
    }

    /**
     * Derives the row state from the switch itself rather than from Data. Checked enables the row,
     * tints the icon with the fixed color and shows the support text; unchecked applies a filter
     * of 0 and hides the text.
     */
    private fun updateOfflineUi() {
        val enable = binding.offlineSwitch.isChecked
        binding.offlineLayout.isEnabled = enable
        binding.offlineIcon.setColorFilter(if (enable) Color.parseColor("#0094FF") else 0)

        if (enable) {
            binding.offlineDownload.setText(R.string.offline_only_support_text)
            binding.offlineDownload.visibility = View.VISIBLE
        } else {
            binding.offlineDownload.visibility = View.GONE
        }
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * constructed, before it is started. An empty or cancelled pick does nothing.
     */
    private val mImagesLauncher =
        registerForActivityResult(PickImagesContract()) { uris ->
            if (!uris.isNullOrEmpty()) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val selectedList: MutableList<String> = ArrayList()
                    // Each picked Uri is copied into a local file, and Uris that fail to copy are
                    // skipped.
                    for (uri in uris) {
                        val file = FileUtils.copyUriToFile(App.instance, uri)
                        if (file != null) {
                            selectedList.add(file)
                        }
                        // The size check runs after each add, so copying stops once 13 paths are
                        // collected.
                        if (selectedList.size > 12) {
                            break
                        }
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Luban compresses the copied files. Any exception yields an empty list,
                        // and in that case no screen is opened.
                        kotlin.runCatching {
                            Luban.with(requireHostActivity()).load(selectedList)
                                .get()
                        }.getOrDefault(emptyList()).let { files ->
                            if (files.isNotEmpty()) {
                                // Launches with the language bar's current pair and the "photo"
                                // source.
                                PicTranslate.launch(
                                    requireHostActivity(),
                                    ArrayList(files.map { it.absolutePath }),
                                    fromLang = binding.langBar.getFromLang(),
                                    toLang = binding.langBar.getToLang(),
                                    "photo",
                                    null
                                )
                            }
                        }
                    }
                }
            }
        }

    /**
     * Holds the binding rather than the RecyclerView, so it reaches the list at the moment of
     * insertion.
     */
    class ScrollToTopObserver(private val binding: MainFragment2Binding) :
        RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * The input Boolean becomes EXTRA_ALLOW_MULTIPLE on an ACTION_PICK intent limited to image
     * types.
     */
    class PickImagesContract : ActivityResultContract<Boolean, List<Uri>>() {
        override fun createIntent(context: Context, multiple: Boolean): Intent = buildPickIntent(context, multiple)

        fun buildPickIntent(context: Context, multiple: Boolean): Intent {
            return Intent(Intent.ACTION_PICK)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
                .setType("image/*")
        }

        /**
         * A non-OK result or a null intent gives an empty list instead of null. The URIs
         * themselves come from the getShareUris helper.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) =
            intent?.takeIf { resultCode == Activity.RESULT_OK }?.getShareUris().orEmpty()
    }
}
