/*
 * Drives a home screen: a text box that hands trimmed text to the translate screen, tiles that
 * open other screens, a list of the most recent translations, and an offline-mode switch.
 * onViewCreated runs setupViews before initData, so listeners and the adapter are attached before
 * the coroutines and event observers start pushing data into them. Offline state is kept in Data,
 * not here: the switch writes it through Data.setEnabled and is set again from Data.enabledFlow,
 * so each stored value is mirrored back onto the switch. Picked images are copied to files on the
 * IO dispatcher, compressed, and passed to PicTranslate.
 */
package com.tools.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.App
import com.cysalio.translate.master.ui.Chat
import com.cysalio.translate.master.ui.Doc
import com.cysalio.translate.master.ui.OcrCamera
import com.cysalio.translate.master.ui.PicTranslate
import com.cysalio.translate.master.ui.PhraseGroup
import com.cysalio.translate.master.ui.Realtime
import com.cysalio.translate.master.ui.Record
import com.cysalio.translate.master.ui.Translate
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.RefreshEvent
import com.tools.app.Event.OfflineLangPackageEvent
import com.tools.app.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.Data
import com.tools.app.common.FileUtils
import com.tools.app.common.dpToPx
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.getShareUris
import com.tools.app.common.isLangDownloaded
import com.tools.app.common.showToast
import app.ui.binding.TranslateBinding3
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

class MainFragment3 : BaseFragment() {
    /**
     * Inflated once, on first access, and held for the fragment's whole lifetime, so onCreateView
     * returns this same root each time it runs.
     */
    private val binding: TranslateBinding3 by lazy {
        TranslateBinding3.inflate(layoutInflater)
    }

    /**
     * Tapping a row opens that stored entry in Translate through startFromHistory.
     */
    private val textAdapter = HomeTextAdapter2 { data ->
        Translate.startFromHistory(requireHostActivity(), data)
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts. A canceled
     * pick reaches onImagesPicked as an empty list, per parseResult.
     */
    private val imagePicker =
        registerForActivityResult(PickImagesContract()) { imgs -> onImagesPicked(imgs) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Applies the same type value that setupViews and the RefreshEvent handler use, each time
        // the screen comes back to the foreground.
        binding.langBar.setType(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initData()
    }


    private fun initData() {
        // The database is set up before AppDatabase.getDatabase() is called in the coroutine below.
        AppDatabase.insertSampleTranslates(true)

        // settingsFlow only triggers the check. The card's visibility is read from
        // Data.isSettingsEnabled() and ignores the emitted value, and the card hides when that
        // returns true.
        lifecycleScope.launch {
            Data.settingsFlow.collectLatest {
                binding.vipCard.visibility =
                    if (Data.isSettingsEnabled()) View.GONE else View.VISIBLE
            }
        }

        lifecycleScope.launch {
            // Asks for up to ten recent rows. Each emission submits a fresh mutable copy, and any
            // rows the adapter reports as inserted make the observer in setupViews scroll back to
            // the top.
            AppDatabase.getDatabase().translateDao().recently(10).collectLatest { messages ->
                textAdapter.submitList(messages.toMutableList())
            }
        }

        lifecycleScope.launch {
            // Setting isChecked to a different value fires the switch's change listener, so each
            // change that arrives here also runs through onOfflineCheckedChanged.
            Data.enabledFlow.collect { offline ->
                binding.offlineSwitch.isChecked = offline
                // Runs after isChecked is assigned, because updateOfflineHint reads the switch
                // rather than the emitted value.
                updateOfflineHint()
            }
        }

        observeEvent(RefreshEvent) {
            // Rebinds every visible row without diffing, then resets the language bar.
            textAdapter.notifyDataSetChanged()
            binding.langBar.setType(0)
        }

        // Events are matched by the event class's simple name. Downloading and installing each
        // show their own status text.
        observeEvent(OfflineLangPackageEvent::class.java.simpleName) { event ->
            when (event) {
                OfflineLangPackageEvent.statusDownloading -> {
                    binding.offlineDownload.setText(R.string.downloading)
                    binding.offlineDownload.visibility = View.VISIBLE
                }

                OfflineLangPackageEvent.statusInstalling -> {
                    binding.offlineDownload.setText(R.string.installing)
                    binding.offlineDownload.visibility = View.VISIBLE
                }

                else -> {
                    // Other statuses change the hint only when no download is still active, so
                    // while any download is running the last progress text stays on screen.
                    if (!ApiTranslator.hasActiveDownloads()) {
                        // Unlike updateOfflineHint, this branch decides from
                        // Data.isUnlockedLocally() rather than from the switch.
                        if (Data.isUnlockedLocally()) {
                            binding.offlineDownload.setText(R.string.offline_only_support_text)
                            binding.offlineDownload.visibility = View.VISIBLE
                        } else
                            binding.offlineDownload.visibility = View.GONE
                    }
                }
            }
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        // Applies the status bar inset once, then stops listening
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            binding.root.setPadding(
                0,
                WindowInsetsCompat.toWindowInsetsCompat(insets)
                    .getInsets(WindowInsetsCompat.Type.statusBars()).top,
                0,
                0
            )
            // Returning the insets unchanged still passes them on to child views.
            binding.root.setOnApplyWindowInsetsListener(null)
            insets
        }

        // Each tile logs its event name with the report SDK before it navigates. The history link
        // logs nothing.
        binding.setting.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_setting")
            MeDialog(requireHostActivity()).show()
        }

        binding.camera.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_camera")
            OcrCamera.start2(requireHostActivity(), "CAMERA")
        }

        binding.toHistory.setOnClickListener {
            Record.start(requireHostActivity())
        }

        binding.chat.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_chat")
            requireHostActivity().startActivity(Intent(requireHostActivity(), Chat::class.java))
        }

        binding.realtime.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_realtime")
            requireHostActivity().startActivity(Intent(requireHostActivity(), Realtime::class.java))
        }

        binding.pic.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_photo")
            // Passing true sets EXTRA_ALLOW_MULTIPLE in PickImagesContract, so several images can
            // be chosen.
            imagePicker.launch(true)
        }

        binding.doc.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_doc")
            Doc.start(requireHostActivity())
        }

        binding.phrase.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_more_phrase")
            requireHostActivity().startActivity(Intent(requireHostActivity(), PhraseGroup::class.java))
        }

        binding.input.setHorizontallyScrolling(false)
        binding.input.setMaxLines(5)
        // The text class is set without the multi-line flag, so Enter arrives as an editor action
        // handled below. Because horizontal scrolling is off, the text still wraps to at most five
        // lines.
        binding.input.setRawInputType(InputType.TYPE_CLASS_TEXT)
        binding.input.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    val sourceText = binding.input.text.toString().trim()
                    // Uses mode 3 and shares the input field as a transition element. The field is
                    // cleared only after the start call returns.
                    Translate.start(
                        requireHostActivity(),
                        3,
                        sourceText,
                        Pair(binding.input, binding.input.transitionName)
                    ).also { binding.input.setText("") }

                    // Consuming Done stops default handling. Every other action returns false and
                    // keeps its default behavior.
                    true
                }

                else -> false
            }
        }

        binding.startTranslate.setOnClickListener {
            val sourceText = binding.input.text.toString().trim()

            // Passes the same arguments as the Done action but leaves the text in the field. An
            // empty string is passed through as it is.
            Translate.start(
                requireHostActivity(),
                3,
                sourceText,
                Pair(binding.input, binding.input.transitionName)
            )
        }

        binding.inputClear.setOnClickListener {
            binding.input.setText("")
        }

        binding.mic.setOnClickListener {
            // Uses mode 1 with empty text, and shares the same input transition.
            Translate.start(
                requireHostActivity(),
                1,
                "",
                Pair(binding.input, binding.input.transitionName)
            )
        }

        // The whole offline section is hidden when offline translation is unsupported. Its
        // listener is still attached, so the flow collector in initData can drive the switch
        // either way.
        binding.offlineLayout.visibility = if (isOfflineSupported()) View.VISIBLE else View.GONE
        binding.offlineSwitch.setOnCheckedChangeListener { v, checked ->
            onOfflineCheckedChanged(checked)
        }

        binding.vipCard.setOnClickListener {
            // "banner" is the source tag passed to the Vip launcher. The offline branch passes
            // "offline".
            Vip.Launcher.launch(requireHostActivity(), "banner")
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireHostActivity())
        // Whenever the adapter reports inserted rows, the list jumps to row 0 to keep the first
        // rows in view.
        textAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                binding.recyclerView.scrollToPosition(0)
            }
        })

        binding.recyclerView.adapter = textAdapter

        // The lines below rebuild the language bar's layout in code. A 44dp square exchange button
        // is centred in the parent. The from and to boxes are 44dp tall with zero width, so under
        // ConstraintLayout each stretches to fill the space on its side, with 16dp left beside the
        // button.
        binding.langBar.setFunction("home")
        binding.langBar.setType(0)

        binding.langBar.viewBinding.apply {
            root.setPadding(0, 0, 0, 0)
            fromLang.setBackgroundResource(R.drawable.bg_white_corner_10)
            // The 15dp end padding keeps the centred label clear of the arrow, which is pinned
            // 10dp inside the box's end edge.
            fromLang.setPadding(0, 0, 15.dpToPx(), 0)
            fromLang.gravity = Gravity.CENTER
            fromLang.layoutParams = ConstraintLayout.LayoutParams(0, 44.dpToPx()).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // These constraints point at R.id.exchange, R.id.from_lang and R.id.to_lang, so
                // the bar's views must carry those ids.
                endToStart = R.id.exchange
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                marginEnd = 16.dpToPx()
            }

            fromArrow.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
                .apply {
                    endToEnd = R.id.from_lang
                    topToTop = R.id.from_lang
                    bottomToBottom = R.id.from_lang
                    marginEnd = 10.dpToPx()

                }

            exchange.setImageResource(R.drawable.exchange2)
            exchange.setBackgroundResource(R.drawable.bg_white_corner_10)
            exchange.layoutParams =
                ConstraintLayout.LayoutParams(44.dpToPx(), 44.dpToPx()).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }

            toLang.setBackgroundResource(R.drawable.bg_white_corner_10)
            toLang.gravity = Gravity.CENTER
            toLang.setPadding(0, 0, 15.dpToPx(), 0)
            toLang.layoutParams =
                ConstraintLayout.LayoutParams(0, 44.dpToPx()).apply {
                    startToEnd = R.id.exchange
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                    marginStart = 16.dpToPx()
                }

            toArrow.layoutParams =
                ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        endToEnd = R.id.to_lang
                        topToTop = R.id.to_lang
                        bottomToBottom = R.id.to_lang
                        marginEnd = 10.dpToPx()

                    }
        }
    }

    class PickImagesContract : ActivityResultContract<Boolean, List<Uri>>() {
        override fun createIntent(context: Context, input: Boolean): Intent =
            Intent(Intent.ACTION_PICK)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
                .setType("image/*")

        /**
         * A result other than RESULT_OK, or a null intent, gives an empty list. Otherwise
         * getShareUris pulls the Uris out of the returned intent.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) =
            intent.takeIf { resultCode == Activity.RESULT_OK }
                .let { it?.getShareUris() }
                .orEmpty()
    }

    /**
     * An empty pick returns at once. Otherwise each Uri is copied into a local file, on the IO
     * dispatcher because copying does file I/O.
     */
    private fun onImagesPicked(imgs: List<Uri>) {
        if (imgs.isEmpty()) return
        lifecycleScope.launch(Dispatchers.IO) {
            val paths = mutableListOf<String>()
            // Stops collecting once more than 12 paths are gathered
            for (uri in imgs) {
                val path = FileUtils.copyUriToFile(App.instance, uri)
                // A Uri whose copy returns null is skipped and does not count toward the limit.
                path?.let { paths += it }
                // The size is checked after each add. With 20 images that all copy, the loop stops
                // holding 13 paths.
                if (paths.size > 12) break
            }

            lifecycleScope.launch(Dispatchers.IO) {
                // Luban's get() compresses the files synchronously, so it stays on IO. Any
                // exception turns into an empty list, and then nothing is launched.
                val optimizedFiles = runCatching {
                    Luban.with(requireHostActivity())
                        .load(paths)
                        .get()
                }.getOrNull() ?: emptyList()
                if (optimizedFiles.isEmpty()) return@launch
                // Hands the absolute paths of the compressed files to PicTranslate, tagged
                // "photo".
                PicTranslate.launch(
                    requireHostActivity(),
                    ArrayList(optimizedFiles.map { it.absolutePath }),
                    null,
                    null,
                    "photo",
                    null,
                )
            }
        }
    }

    /**
     * There are three outcomes. Unchecking disables offline mode and re-runs auto-detection.
     * Checking without isSettingsEnabled() stores false and opens Vip. Checking with it stores
     * true, then checks that both the from and to languages are downloaded.
     */
    private fun onOfflineCheckedChanged(checked: Boolean) {
        if (!checked) {
            Data.setEnabled(false)
            binding.langBar.autoDetectFromLang()
        } else if (!Data.isSettingsEnabled()) {
            // Storing false sends false back through enabledFlow, which unchecks the switch again.
            Data.setEnabled(false)
            Vip.Launcher.launch(requireHostActivity(), "offline")
        } else {
            Data.setEnabled(true)
            binding.langBar.autoDetectFromLang()

            // The from language is checked first, so when both are missing only its name is shown
            // in the toast.
            val fromSupport = isLangDownloaded(binding.langBar.getFromLang())

            if (!fromSupport) {
                showToast(
                    getString(
                        R.string.offline_lang_not_support,
                        getLangDisplayName(binding.langBar.getFromLang())
                    )
                )
                // Reverting to false after the toast undoes the true stored above.
                Data.setEnabled(false)
                return
            }

            val toSupport = isLangDownloaded(binding.langBar.getToLang())

            if (!toSupport) {
                showToast(
                    getString(
                        R.string.offline_lang_not_support,
                        getLangDisplayName(binding.langBar.getToLang())
                    )
                )
                Data.setEnabled(false)
                return
            }
            // Once both languages pass the local check, the default translator is asked about each
            // one in turn. The first unsupported language opens the download dialog, so at most
            // one dialog appears per toggle.
            lifecycleScope.launch {
                if (!getDefaultTranslator().isLanguageSupported(binding.langBar.getFromLang())) {
                    showLangDownloadDialog(binding.langBar.getFromLang())
                    return@launch
                }

                if (!getDefaultTranslator().isLanguageSupported(binding.langBar.getToLang())) {
                    showLangDownloadDialog(binding.langBar.getToLang())
                    return@launch
                }
            }
        }
    }

    /**
     * The Download button either reports that this language is already downloading or starts
     * checkLanguage with a session from prepareSession.
     */
    private fun showLangDownloadDialog(sourceLang: String) {
        MessageDialog(
            requireHostActivity()
        ).setContent(
            getString(R.string.offline_lang_tip, getLangDisplayName(sourceLang))
        ).setRightButton(
            getString(R.string.download)
        ) {
            val isDownloading = ApiTranslator.isLanguageDownloading(sourceLang)
            if (isDownloading) {
                showToast(
                    getString(
                        R.string.offline_lang_downloading,
                        getLangDisplayName(sourceLang)
                    )
                )
            } else getDefaultTranslator().checkLanguage(
                sourceLang,
                ApiTranslator.prepareSession(sourceLang)
            )
        }.apply {
            // Any dismissal stores false, so offline mode ends up off once the dialog closes,
            // whichever way it was closed.
            setOnDismissListener {
                Data.setEnabled(false)
            }
        }.show()
    }


    /**
     * Shows the offline-only text while the switch is checked and hides the hint while it is
     * unchecked.
     */
    private fun updateOfflineHint() {
        val isOffline = binding.offlineSwitch.isChecked
        // The hint follows the switch's checked state, not Data.isUnlockedLocally() directly.
        if (isOffline) {
            binding.offlineDownload.setText(R.string.offline_only_support_text)
            binding.offlineDownload.visibility = View.VISIBLE
        } else
            binding.offlineDownload.visibility = View.GONE
    }

}
