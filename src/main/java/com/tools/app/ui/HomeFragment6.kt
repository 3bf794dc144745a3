/*
 * Builds the home screen, which has a text box that hands its text to the translate screen, camera
 * and gallery entry points, a list of recent translations, a language bar and an offline-mode
 * switch. onViewCreated runs initViews before initData, so the adapter, its observer and all
 * listeners are attached before the flows start sending data. Every method works on the one lazy
 * binding, and onCreateView returns its root. Offline state lives in Data. The switch writes to it
 * through setOfflineEnabled, and Data.enabledFlow writes back into the switch and the hint text.
 * Picked images are copied to files, compressed and then passed to the picture-translate screen.
 */
package com.tools.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.tools.app.base.BaseDialog
import com.tools.app.base.BaseFragment
import com.tools.app.common.Data
import com.tools.app.common.FileUtils
import com.tools.app.common.getColorCompat
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.getScreenWidth
import com.tools.app.common.getShareUris
import com.tools.app.common.isLangDownloaded
import com.tools.app.common.dpToPx
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.flowbus.observeEvent
import com.tools.app.AppContextHolder
import com.tools.app.request.ApiTranslator
import com.tools.app.request.getDefaultTranslator
import com.tools.app.request.isOfflineSupported
import com.tools.app.ui.adapter.HomeTextAdapter2
import com.blankj.utilcode.util.SpanUtils
import app.ui.binding.Home6Binding
import phonelogin.dialog.MessageDialog
import top.zibin.luban.Luban
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomeFragment6 : BaseFragment() {

    /**
     * Inflated on first access and kept for the fragment instance's lifetime. Every method
     * therefore sees the same views, and a later onCreateView call returns this same root instead
     * of inflating a new one.
     */
    private val binding by lazy { Home6Binding.inflate(layoutInflater) }
    /**
     * Tapping a history row reopens that item in the translate screen through startFromHistory.
     */
    private val textAdapter = HomeTextAdapter2 { item ->
        Translate.startFromHistory(requireHostActivity(), item)
    }

    /**
     * Scrolls the list back to position 0 whenever rows are inserted, whatever positionStart is.
     * Removals, moves and changes do not scroll.
     */
    private class ScrollToTopObserver(private val home: Home6Binding) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            home.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * The Boolean input becomes EXTRA_ALLOW_MULTIPLE on an ACTION_PICK intent for any image type.
     * The output is the URI list that getShareUris reads from the result intent.
     */
    private class PickImagesContract : ActivityResultContract<Boolean, List<Uri>>() {
        override fun createIntent(context: Context, input: Boolean): Intent {
            return buildPickIntent(context, input)
        }

        private fun buildPickIntent(context: Context, input: Boolean): Intent {
            return Intent(Intent.ACTION_PICK).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input).setType("image/*")
        }

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            // takeIf yields null unless the result is RESULT_OK. A cancelled pick and a null
            // intent both end as an empty list, so the callback never has to handle null from this
            // contract.
            return intent.takeIf { resultCode == Activity.RESULT_OK }?.getShareUris() ?: emptyList()
        }
    }

    /**
     * Handles the keyboard's Done action. It trims the text, opens the translate screen in mode 3
     * with the input as the shared element, then clears the box. Any other action returns false,
     * so the default handling still runs.
     */
    private inner class SearchEditorActionListener(private val home: Home6Binding) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val text = home.input.text.toString().trim()
                Translate.start(
                    requireHostActivity(),
                    3,
                    text,
                    Pair.create(home.input, home.input.transitionName)
                )
                home.input.setText("")
                return true
            }
            return false
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. Calling it later, for example inside a click listener, would throw.
     */
    private val imagePickLauncher = registerForActivityResult(PickImagesContract(), ::onImagesPicked)

    private fun initData() {
        AppDatabase.insertSampleTranslates(true)
        lifecycleScope.launch {
            // The emitted value is ignored. Each emission re-reads Data.isSettingsEnabled(), and
            // the VIP entry is shown only while that returns false.
            Data.settingsFlow.collectLatest {
                binding.vip.visibility = if (!Data.isSettingsEnabled()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
        lifecycleScope.launch {
            // Holds at most 10 recent rows. Each emission is copied into a new ArrayList, so the
            // adapter is never handed the same list object twice.
            AppDatabase.getDatabase().translateDao().recently(10).collectLatest { data ->
                textAdapter.submitList(ArrayList(data))
            }
        }
        lifecycleScope.launch {
            // Assigning isChecked runs the switch's change listener when the value differs, so an
            // emission that flips the switch also passes through setOfflineEnabled.
            // updateOfflineHint reads the switch, so it must come after this assignment.
            Data.enabledFlow.collect {
                binding.offlineSwitch.isChecked = it
                updateOfflineHint()
            }
        }
        // Downloading and installing statuses show progress text. Any other status changes the
        // label only when no download is still active: it shows the offline-only hint if unlocked
        // locally and hides the label otherwise. While another download is active, the current
        // text is left as it is.
        observeEvent<Event.OfflineLangPackageEvent> {
            if (it == Event.OfflineLangPackageEvent.statusDownloading) {
                binding.offlineDownload.setText(R.string.downloading)
                binding.offlineDownload.visibility = View.VISIBLE
            } else if (it == Event.OfflineLangPackageEvent.statusInstalling) {
                binding.offlineDownload.setText(R.string.installing)
                binding.offlineDownload.visibility = View.VISIBLE
            } else {
                if (!ApiTranslator.hasActiveDownloads()) {
                    if (Data.isUnlockedLocally()) {
                        binding.offlineDownload.setText(R.string.offline_only_support_text)
                        binding.offlineDownload.visibility = View.VISIBLE
                    } else {
                        binding.offlineDownload.visibility = View.GONE
                    }
                }
            }
        }
        // Redraws every row and resets the language bar to type 0.
        observeEvent(RefreshEvent) {
            textAdapter.notifyDataSetChanged()
            binding.langBar.setType(0)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        // Applies the status-bar top inset as top padding, then removes the listener. Later inset
        // dispatches therefore do not change the padding. The insets are returned unconsumed, so
        // child views still receive them.
        binding.let { home ->
            home.root.setOnApplyWindowInsetsListener { v, insets ->
                home.root.setPadding(
                    0, WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0
                )
                home.root.setOnApplyWindowInsetsListener(null)
                return@setOnApplyWindowInsetsListener insets
            }
            home.recyclerView.layoutManager = LinearLayoutManager(requireHostActivity())
            val adapterObserver = ScrollToTopObserver(home)
            // The observer is registered before initData submits the first list, so that first
            // load also triggers the scroll to the top.
            textAdapter.registerAdapterDataObserver(adapterObserver)
            home.recyclerView.adapter = textAdapter
            // SpanUtils applies setForegroundColor to the most recently appended text, so only the
            // app name gets the primary colour.
            home.welcome.text = SpanUtils().append(getString(R.string.welcome_to)).append(getString(R.string.app_name))
                .setForegroundColor(R.color.colorPrimary.getColorCompat()).create()
            home.welcomeEn.text = getString(R.string.welcome_to_use_en, getString(R.string.app_name_en))
            home.vip.setOnClickListener {
                Vip.launch(requireHostActivity(), "title")
            }
            home.langBar.setFunction("home")
            home.langBar.setType(0)
            // Re-lays out the language bar's children. The exchange icon is centred in its parent.
            // fromLang ends at the icon's start and toLang begins at its end, each with a 20dp
            // gap. All three are 44dp tall and centred vertically. Unsetting fromLang's
            // startToStart and toLang's endToEnd keeps each label against the icon instead of tied
            // to a parent edge.
            val viewBinding = home.langBar.viewBinding
            viewBinding.root.setPadding(0, 0, 0, 0)
            viewBinding.fromLang.gravity = Gravity.CENTER
            val fromLayoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 44.dpToPx()
            )
            fromLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
            fromLayoutParams.endToStart = R.id.exchange
            fromLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            fromLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            fromLayoutParams.rightMargin = 20.dpToPx()
            viewBinding.fromLang.layoutParams = fromLayoutParams
            viewBinding.exchange.setImageResource(R.drawable.exchange_blue)
            val exchangeLayoutParams = ConstraintLayout.LayoutParams(44.dpToPx(), 44.dpToPx())
            exchangeLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            exchangeLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            exchangeLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            exchangeLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            viewBinding.exchange.layoutParams = exchangeLayoutParams
            viewBinding.toLang.gravity = Gravity.CENTER
            val toLayoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 44.dpToPx()
            )
            toLayoutParams.startToEnd = R.id.exchange
            toLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
            toLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            toLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            toLayoutParams.leftMargin = 20.dpToPx()
            viewBinding.toLang.layoutParams = toLayoutParams
            home.toHistory.setOnClickListener {
                Record.start(requireHostActivity())
            }
            home.camera.setOnClickListener {
                FunReportSdk.getInstance().onEvent("home_camera")
                OcrCamera.start2(requireHostActivity(), "CAMERA")
            }
            home.pic.setOnClickListener {
                FunReportSdk.getInstance().onEvent("home_more_photo")
                // Passing true asks the picker to allow several images.
                imagePickLauncher.launch(true)
            }
            // Together these let the text wrap onto up to five lines while the input type stays
            // single-line text. The keyboard can therefore send an editor action to
            // SearchEditorActionListener.
            home.input.setHorizontallyScrolling(false)
            home.input.setMaxLines(5)
            home.input.setRawInputType(InputType.TYPE_CLASS_TEXT)
            home.input.setOnEditorActionListener(SearchEditorActionListener(home))
            // Opens the translate screen the same way as the Done key, but does not clear the box.
            home.startTranslate.setOnClickListener {
                val text = home.input.text.toString().trim()
                Translate.start(
                    requireHostActivity(),
                    3,
                    text,
                    Pair.create(home.input, home.input.transitionName)
                )
            }
            home.inputClear.setOnClickListener {
                home.input.setText("")
            }
            home.voice.setOnClickListener {
                // Voice opens mode 1 with no text and no shared element. The mic button also uses
                // mode 1, but passes empty text and the input as the shared element.
                Translate.start(requireHostActivity(), 1)
            }
            home.mic.setOnClickListener {
                Translate.start(
                    requireHostActivity(),
                    1,
                    "",
                    Pair.create(home.input, home.input.transitionName)
                )
            }
            home.more.setOnClickListener {
                showMoreMenu()
            }
            // The whole offline section is shown only when isOfflineSupported() returns true.
            home.offlineLayout.isVisible = isOfflineSupported()
            home.offlineSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                setOfflineEnabled(isChecked)
            }
        }
    }

    /**
     * Runs on the IO dispatcher. Each URI is copied to a file, and failed copies (null paths) are
     * skipped. The loop breaks only once more than 12 paths are collected. Picking 20 images gives
     * 12 paths, the 13th makes the size 13, and 13 > 12 stops the loop, so at most 13 files go on.
     * An empty or null list does nothing.
     */
    private fun onImagesPicked(uriList: List<Uri>?) {
        if (!uriList.isNullOrEmpty()) {
            lifecycleScope.launch((Dispatchers.IO)) {
                val pathList = ArrayList<String>()
                for (uri in uriList) {
                    val path = FileUtils.copyUriToFile(App.instance, uri)
                    if (path != null) {
                        pathList.add(path)
                    }
                    if (pathList.size > 12) {
                        break
                    }
                }
                lifecycleScope.launch((Dispatchers.IO)) {
                    // Luban's get() compresses synchronously, so it runs here on IO. Any exception
                    // becomes an empty list, and then no screen is opened.
                    val imageList = runCatching { Luban.with(requireHostActivity()).load(pathList).get() }.getOrNull() ?: emptyList()
                    if (imageList.isNotEmpty()) {
                        PicTranslate.launch(
                            requireHostActivity(),
                            ArrayList(imageList.map { it.absolutePath }),
                            null,
                            null,
                            "photo",
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Turning the switch on requires isSettingsEnabled(). Without it, the flag is cleared and the
     * VIP screen opens with the "offline" source. With it, the flag is set first, and each
     * language must pass isLangDownloaded, from before to. The first failure shows a toast and
     * clears the flag again. Turning the switch off clears the flag and resets the language bar.
     */
    private fun setOfflineEnabled(isChecked: Boolean) {
        val home = binding
        if (isChecked) {
            if (Data.isSettingsEnabled()) {
                // The flag is set before the checks, so enabledFlow can emit true and then false
                // when a language fails. Reverting through Data rather than the switch lets the
                // enabledFlow collector uncheck the switch.
                Data.setEnabled(true)
                home.langBar.setType(0)
                // check lan
                if (!isLangDownloaded(home.langBar.getFromLang())) {
                    showToast(getString(R.string.offline_lang_not_support, getLangDisplayName(home.langBar.getFromLang())))
                    Data.setEnabled(false)
                } else if (!isLangDownloaded(home.langBar.getToLang())) {
                    showToast(getString(R.string.offline_lang_not_support, getLangDisplayName(home.langBar.getToLang())))
                    Data.setEnabled(false)
                } else {
                    // Asks the default translator about the source language first. The first
                    // unsupported language gets the download dialog, and return@launch ends the
                    // coroutine, so at most one dialog appears.
                    lifecycleScope.launch {
                        if (!getDefaultTranslator().isLanguageSupported(home.langBar.getFromLang())) {
                            showDownloadDialog(home.langBar.getFromLang())
                            return@launch
                        } else if (!getDefaultTranslator().isLanguageSupported(home.langBar.getToLang())) {
                            showDownloadDialog(home.langBar.getToLang())
                            return@launch
                        }
                    }
                }
            } else {
                Data.setEnabled(false)
                Vip.launch(requireHostActivity(), "offline")
            }
        } else {
            Data.setEnabled(false)
            home.langBar.setType(0)
        }
    }

    /**
     * Builds a dialog with one horizontal row of four icon-above-label buttons. Each button
     * dismisses the dialog before it opens its screen.
     */
    private fun showMoreMenu() {
        val dialog = BaseDialog(requireHostActivity())
        requireHostActivity().apply {
            val linearLayout = LinearLayout(this).apply {
                setPadding(20.dpToPx(), 20.dpToPx(), 20.dpToPx(), 20.dpToPx())
                setBackgroundResource(R.drawable.bg_white_corner_10)
                orientation = LinearLayout.HORIZONTAL
            }
            // Width 0 with weight 1 splits the row evenly among however many items are added.
            val addView = { text: Int, icon: Int, click: (View) -> Unit ->
                linearLayout.addView(TextView(this).apply {
                    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        weight = 1f
                    }
                    setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
                    setText(text)
                    compoundDrawablePadding = 10.dpToPx()
                    gravity = Gravity.CENTER
                    setTextColor(ColorStateList.valueOf(Color.BLACK))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    setOnClickListener {
                        click(it)
                    }
                })
            }
            addView(R.string.chat_translate, R.drawable.home_chat) {
                dialog.dismiss()
                startActivity(Intent(this, Chat::class.java))
            }
            addView(R.string.home_doc_title, R.drawable.home_doc) {
                dialog.dismiss()
                Doc.start(this)
            }
            addView(R.string.home_realtime_title, R.drawable.home_realtime) {
                dialog.dismiss()
                startActivity(Intent(this, Realtime::class.java))
            }
            addView(R.string.phrase_book, R.drawable.home_phrase) {
                dialog.dismiss()
                startActivity(Intent(this, PhraseGroup::class.java))
            }
            dialog.setContentView(linearLayout)
            dialog.window?.apply {
                // A transparent window background lets the rounded white drawable's corners show.
                setBackgroundDrawable(ColorDrawable(0))
                attributes.apply {
                    // The dialog width is the screen width minus 30dp, and the height wraps the
                    // content.
                    width = getScreenWidth(AppContextHolder.appContext) - 30.dpToPx()
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER
                    // Assigning the modified params back to the window makes the width, height and
                    // gravity changes take effect.
                    attributes = this
                }
            }
            dialog.show()
        }
    }

    /**
     * The Download button shows a toast if that language is already downloading. Otherwise it
     * starts checkLanguage with a session from prepareSession(lang).
     */
    private fun showDownloadDialog(lang: String) {
        val dialog = MessageDialog(requireHostActivity())
        val dialogTip = getString(R.string.offline_lang_tip, getLangDisplayName(lang))
        val downloadDialog = dialog.setContent(dialogTip).setRightButton(getString(R.string.download)) {
            if (ApiTranslator.isLanguageDownloading(lang)) {
                showToast(getString(R.string.offline_lang_downloading, getLangDisplayName(lang)))
            } else {
                getDefaultTranslator().checkLanguage(lang, ApiTranslator.prepareSession(lang))
            }
        }
        // Dismissing the dialog clears the offline flag, which unchecks the switch through
        // enabledFlow, even when a download was just started.
        downloadDialog.setOnDismissListener {
            Data.setEnabled(false)
        }
        downloadDialog.show()
    }

    /**
     * Shows the offline-only hint exactly while the switch is checked, and hides it otherwise.
     */
    private fun updateOfflineHint() {
        val home = binding
        if (home.offlineSwitch.isChecked) {
            home.offlineDownload.setText(R.string.offline_only_support_text)
            home.offlineDownload.visibility = View.VISIBLE
        } else {
            home.offlineDownload.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Resets the language bar to type 0 on every resume.
        binding.langBar.setType(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run first so the adapter and the switch listener exist before initData's
        // flows emit.
        initViews()
        initData()
    }
}
