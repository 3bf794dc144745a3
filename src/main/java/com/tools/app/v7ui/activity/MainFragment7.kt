/*
 * Runs the main translation screen: a drawer menu, a language bar, an input view and one list made
 * from a welcome adapter, an index adapter and a history adapter fed by a database flow. Text,
 * voice, photo, camera and document requests start from input-view callbacks or activity-result
 * launchers. New requests pass checkVip, write Translate7 rows through createTranslateTextEntry
 * and give the row id to a callback object handed to the default translator. Image, document and
 * voice requests write a parent row (man 0) and a child row (man 1) whose updateTime holds the
 * parent id, while text requests write one row. The list is never edited directly and only
 * refreshes from the DAO flow.
 */
package com.tools.app.v7ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.DocBean
import app.model.DocResult
import app.model.TextBean
import app.model.VoiceBean
import com.blankj.utilcode.util.ActivityUtils
import com.`milavia`.report.sdk.FunReportSdk
import com.google.gson.reflect.TypeToken
import com.cysalio.translate.master.App
import com.cysalio.translate.master.a.activity.AboutV7
import com.cysalio.translate.master.a.activity.BigPicture
import com.cysalio.translate.master.a.activity.CameraV7
import com.cysalio.translate.master.a.activity.Chat
import com.cysalio.translate.master.a.activity.DocTranslateResult
import com.cysalio.translate.master.a.activity.FeedBack
import com.cysalio.translate.master.a.activity.OfflineManageV7
import com.cysalio.translate.master.a.activity.Purchase
import com.cysalio.translate.master.a.activity.TranslationHistory
import com.cysalio.translate.master.a.view.LangBar
import com.cysalio.translate.master.ui.PhraseGroup
import com.cysalio.translate.master.ui.Realtime
import com.tools.app.Event
import com.tools.app.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.MimeTypes
import com.tools.app.common.Data
import com.tools.app.common.FileUtils
import com.tools.app.common.UIHelper
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.checkVip
import com.tools.app.common.getFragmentActivity
import com.tools.app.common.gson
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.getOfflinePackageCount
import com.tools.app.common.isLangDownloaded
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate7
import com.tools.app.flowbus.observeEvent
import com.tools.app.request.ApiTranslator
import com.tools.app.request.ImageTranslateResult
import com.tools.app.request.getDefaultTranslator
import com.tools.app.request.isOfflineSupported
import com.tools.app.utils.LogUtils
import com.tools.app.v7ui.adapter.MainChatAdapter
import com.tools.app.v7ui.dialog.ConfirmDialog
import com.tools.app.v7ui.dialog.ExportDialog
import com.tools.app.v7ui.dialog.UploadDialog
import com.tools.pay.PaySdk
import app.ui.binding.TranslateDrawerBinding
import app.widget.FavoriteTipView
import app.widget.RecordCallback
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Implements RecordCallback so the input view can report its actions here, and initView registers
 * it. Several overrides start something other than their names suggest, so go by the body: onReset
 * opens the camera, onSend opens the image picker and onDismiss opens Realtime.
 */
class MainFragment7: BaseFragment(), RecordCallback {

    /**
     * Inflated once, on first access, with the fragment's layoutInflater. onCreateView returns its
     * root, so every later lookup through binding refers to that same hierarchy.
     */
    internal val binding by lazy { TranslateDrawerBinding.inflate(layoutInflater) }
    /**
     * Receives the URIs chosen in the picker opened by onSend; a null or empty list does nothing.
     */
    internal val mImagesLauncher: ActivityResultLauncher<Boolean> = registerForActivityResult(PickImagesContract()) { list ->
        if (!list.isNullOrEmpty()) {
            // The copying runs on the IO dispatcher, and the code switches back to Main before
            // translating because that step reads the language bar and touches views.
            lifecycleScope.launch(Dispatchers.IO) {
                val paths = ArrayList<String>()
                for (uri in list) {
                    // Falls back to the current time in milliseconds plus .jpg when the provider
                    // gives no display name.
                    val fileName = FileUtils.getFileName(App.instance, uri) ?: "${System.currentTimeMillis()}.jpg"
                    val path = FileUtils.copyUriToFile(App.instance, uri, fileName)
                    // Images that fail to copy are dropped without notice. For example, three
                    // picks with one failed copy give two paths, which still take the multi-image
                    // branch.
                    if (path != null) {
                        paths.add(path)
                    }
                }
                withContext(Dispatchers.Main) {
                    // If every copy failed, no translation starts and the user sees nothing.
                    if (paths.isNotEmpty()) {
                        preparePictureTranslate(paths, "photo")
                    }
                }
            }
        }
    }

    /**
     * Handles the file chosen from the UploadDialog; a null URI does nothing.
     */
    internal val docLauncher: ActivityResultLauncher<Any?> = registerForActivityResult(PickContentContract()) { uri ->
        if (uri != null) {
            val mimeType = FileUtils.getMimeType(App.instance, uri)
            LogUtils.logDebug("select file uri=$uri mimeType = $mimeType")
            // Only MIME types that are keys of MimeTypes.supportedTypes go on to showDoc. Other
            // types get a dialog, and no row is written for them.
            if (MimeTypes.supportedTypes.keys.contains(mimeType)) {
                showDoc(uri, mimeType)
            } else {
                val tipDialog = ConfirmDialog(requireContext())
                tipDialog.setTitleText(getString(R.string.doc_trans_unsupported_title))
                tipDialog.setContent(getString(R.string.doc_trans_unsupported_content))
                tipDialog.show()
            }
        }
    }

    /**
     * Receives the result of CameraV7, which onReset starts; any result code other than RESULT_OK
     * is ignored.
     */
    private val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            // A missing extra counts as an empty list, so an empty capture starts nothing.
            val resultList = data?.getStringArrayListExtra("resultList") ?: ArrayList()
            val fromLang = data?.getStringExtra("fromLang")
            val toLang = data?.getStringExtra("toLang")
            if (resultList.size > 0) {
                // The camera's language pair is written to the bar before preparePictureTranslate
                // runs, because that method reads fromLang and toLang from the bar. The pair is
                // applied only when both values are non-empty.
                if (!fromLang.isNullOrEmpty() && !toLang.isNullOrEmpty()) {
                    binding.langBar.fromLang = fromLang
                    binding.langBar.toLang = toLang
                }
                preparePictureTranslate(resultList, "camera")
            }
        }
    }

    /**
     * Kept so that showDoc can dismiss the upload dialog once the picker returns.
     */
    internal var docDialog: UploadDialog? = null

    /**
     * initView fixes the section order as welcome, index, then history. concatAdapter.itemCount -
     * 1 is therefore the bottom item, which is the last history entry whenever history is
     * non-empty.
     */
    private val concatAdapter: ConcatAdapter = ConcatAdapter()

    private val welcomeAdapter by lazy {  WelcomeAdapter(this@MainFragment7) }

    private val indexAdapter by lazy {  IndexAdapter(this@MainFragment7) }

    /**
     * Handles item actions from the history list. The status field tells what kind of JSON is
     * stored in phonetic, as onItemClick decodes it: 0 is a TextBean, 1 one DocResult, 2 a
     * DocResult list, 3 a DocBean and 6 a VoiceBean.
     */
    private val mChatAdapter: MainChatAdapter = MainChatAdapter(object : MainChatAdapter.MessageActionListener {
        override fun onSubItemClick(beans: ArrayList<DocResult>, position: Int) {
            // The whole list goes over as JSON together with the tapped index, so BigPicture can
            // page through every image.
            BigPicture.start(this@MainFragment7.requireHostActivity(), gson().toJson(beans), position)
        }

        override fun onCopyText(text: String) {
            // The as? cast yields null when the service is unavailable; in that case nothing is
            // copied and no toast is shown.
            val clipboard = App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("copy", text))
                showToast(R.string.copy_success)
            }
        }

        // Only status 1 and status 2 rows can be exported; any other status does nothing.
        override fun onOpenItem(translate7: Translate7) {
            when (translate7.status) {
                1 -> {
                    val results = ArrayList<ImageTranslateResult>()
                    // For status 1, phonetic holds one DocResult. Its result is wrapped in a
                    // one-element list so that both branches open the same export dialog.
                    results.add(gson().fromJson(translate7.phonetic, DocResult::class.java).result)
                    this@MainFragment7.showExportDialog(results)
                }
                2 -> {
                    val results = ArrayList<ImageTranslateResult>()
                    // The TypeToken keeps the generic element type, so Gson builds DocResult
                    // objects rather than maps.
                    val beanList: ArrayList<DocResult> = gson().fromJson(translate7.phonetic, object: TypeToken<ArrayList<DocResult>>(){}.type)
                    for (e in beanList) {
                        results.add(e.result)
                    }
                    this@MainFragment7.showExportDialog(results)
                }
            }
        }

        // Deletes the row by translateId; the list then updates through the homeList flow
        // collected in initData.
        override fun onPlayItem(translate7: Translate7) {
            AppDatabase.getDatabase().translate7Dao().deleteByIds(listOf(translate7.translateId))
        }

        override fun onResend(translate7: Translate7) {
            // Decodes the same way as onOpenItem. For statuses other than 1 and 2 the list stays
            // empty, and imgSave is still called with it.
            val results = ArrayList<ImageTranslateResult>()
            when (translate7.status) {
                1 -> {
                    results.add(gson().fromJson(translate7.phonetic, DocResult::class.java).result)
                }
                2 -> {
                    val beanList: ArrayList<DocResult> = gson().fromJson(translate7.phonetic, object: TypeToken<ArrayList<DocResult>>(){}.type)
                    for (e in beanList) {
                        results.add(e.result)
                    }
                }
            }
            this@MainFragment7.imgSave(results)
        }

        override fun onDocRetry(docBean: DocBean) {
            // A document without a result cannot be downloaded, so the method returns before the
            // event is reported.
            val translation = docBean.result ?: return
            FunReportSdk.getInstance().onEvent("doc_result_download")
            // The save is handed to SaveDocAction through ensureWriteStoragePermission, which
            // takes the host activity for the permission flow.
            ensureWriteStoragePermission(this@MainFragment7.requireActivity(), SaveDocAction(this@MainFragment7, translation))
        }

        override fun onDeleteItem(translate7: Translate7) {
            // Writes a new row derived from this one rather than removing it.
            // convertToWelcomeRetry maps the status, and statuses other than 1 and 2 write
            // nothing.
            this@MainFragment7.convertToWelcomeRetry(translate7, translate7.translateId)
        }

        // Puts a row's text back into the input view for editing, after leaving voice mode.
        override fun onEditText(content: String) {
            this@MainFragment7.binding.inputView.cancelVoiceMode()
            this@MainFragment7.binding.inputView.setContent(content)
        }

        override fun onTranslateItem(translate7: Translate7) {
            // Toggles group membership: a row that is in a group is taken out, and a row in none
            // is added. The row is saved first, then FavoriteTipView shows the returned set of
            // changed groups.
            val changed = translate7.updateFavoriteGroups(!translate7.isInGroup())
            AppDatabase.getDatabase().translate7Dao().update(translate7)
            FavoriteTipView.show2(this@MainFragment7.requireHostActivity(), translate7, changed.toMutableSet())
        }

        override fun onItemClick(translate7: Translate7) {
            // Re-runs the request stored in the row. Fields are read the way
            // createTranslateTextEntry wrote them: sourceText holds the from-language and
            // sourceLang holds the to-language.
            when(translate7.status){
                0 -> {
                    // Status 0 goes through prepareTextTranslate, which may choose the offline
                    // path, and writes a fresh row instead of reusing this one.
                    val textBean = gson().fromJson(translate7.phonetic, TextBean::class.java)
                    this@MainFragment7.prepareTextTranslate(textBean.source, translate7.sourceText, translate7.sourceLang)
                }
                1 -> {
                    val imageBean = gson().fromJson(translate7.phonetic, DocResult::class.java)
                    // Passing translateId as dataId makes singleImgTranslate overwrite this row
                    // instead of writing a new parent and child pair.
                    this@MainFragment7.singleImgTranslate(imageBean.path, translate7.sourceText, translate7.sourceLang, translate7.translateId)
                }

                2 -> {
                    // phonetic already holds the DocResult list JSON. With a positive dataId, only
                    // images whose status is 2 are translated again.
                    this@MainFragment7.multipleImgTranslate(translate7.phonetic, translate7.sourceText, translate7.sourceLang, translate7.translateId)
                }

                3 -> {
                    val docBean = gson().fromJson(translate7.phonetic, DocBean::class.java)
                    // The status is reset to 0 before the bean is stored in a new child row under
                    // this row's id. The file is reopened from its local copy through a file URI.
                    docBean.status = 0
                    this@MainFragment7.translateDocument(Uri.fromFile(File(docBean.filePath)), docBean, translate7.translateId)
                }

                6 -> {
                    val voice = gson().fromJson(translate7.phonetic, VoiceBean::class.java)
                    voice.status = 0
                    // A voice without a talkSourceId gets -1 as its parent id, and voiceTranslate
                    // writes a new child row under that id.
                    this@MainFragment7.voiceTranslate(translate7.sourceText, translate7.sourceLang, voice.voicePath, voice.talkSourceId ?: -1L, voice)
                }
            }
        }

        override fun onDocClick(docBean: DocBean) {
            // The !! requires a result, so tapping a document row that has none throws.
            val translation = docBean.result!!
            val format = translation.format
            // Formats listed in MimeTypes.textExtensions, and pdf, open in DocTranslateResult. Any
            // other format gets a dialog that offers a download through onDocRetry.
            if (!MimeTypes.textExtensions.contains(format) && format != "pdf") {
                ConfirmDialog(requireContext())
                    .setContent(getString(R.string.doc_x5_unsupported_toast))
                    .setConfirmButton(getString(R.string.download)) {
                        onDocRetry(docBean)
                    }.show()
            } else {
                DocTranslateResult.start(requireContext(), docBean.result!!)
            }
        }
    })

    /**
     * Turns the callback-style translateImage into a suspend call so multipleImgTranslate can
     * translate images one after another. Languages come from the bar at call time, and the caller
     * treats a null result as a failure.
     */
    private suspend fun translatePicture(picPath: String): ImageTranslateResult? = suspendCancellableCoroutine { continuation ->
        getDefaultTranslator().translateImage(picPath, binding.langBar.fromLang, binding.langBar.toLang,
            ContinuationCallback(continuation))
    }

    private fun imgSave(resultList: ArrayList<ImageTranslateResult>) {
        // Nothing is saved when no FragmentActivity can be found for the context.
        val activity = context.getFragmentActivity()
        if (activity != null) {
            ensureWriteStoragePermission(activity, ImgSaveAction(activity, resultList))
        }
    }

    private fun showExportDialog(resultList: ArrayList<ImageTranslateResult>) {
        FunReportSdk.getInstance().onEvent("cam_result_export")
        // Uses the current top activity rather than this fragment's host, so the dialog opens on
        // whichever screen is in front.
        ExportDialog(ActivityUtils.getTopActivity(), resultList).show()
    }

    private fun initData() {
        // collectLatest restarts the block on each settings emission. The logout and log-off
        // entries are visible only while PaySdk reports a login.
        lifecycleScope.launch {
            Data.settingsFlow.collectLatest {
                InitDataUserCollector(this@MainFragment7)(it)
                val login = PaySdk.isLoggedIn
                binding.menu.menuLogout.visibility = if (login) View.VISIBLE else View.GONE
                binding.menu.menuLogoff.visibility = if (login) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            // homeList is filtered by MimeTypes.startTime, and each emission replaces the adapter
            // content with a mutable copy.
            AppDatabase.getDatabase().translate7Dao().homeList(time = MimeTypes.startTime)
                .collectLatest {
                    mChatAdapter.submitList(it.toMutableList())
                }
        }
        binding.langBar.setLanguageChangeCallback(object : LangBar.LanguageChangeCallback{
            // Any language change turns the offline flag off, resets the bar's auto mode and
            // clears the downloading indicator. The user must then enable offline mode again for
            // the new pair.
            override fun onLanguageChanged(from: String, to: String) {
                Data.setEnabled(false)
                this@MainFragment7.binding.langBar.switchAutoLang()
                this@MainFragment7.binding.inputView.setDownloading(false)
            }
        })
        observeEvent(Event.OfflineLangPackageEvent::class.java.simpleName) {
            // Only the idle status clears the downloading indicator; other values of the event are
            // ignored.
            if (it == Event.OfflineLangPackageEvent.statusIdle) {
                this@MainFragment7.binding.inputView.setDownloading(false)
            }
        }
    }

    private fun initSetting() {
        // The empty listener makes the drawer root clickable, so taps on its blank area are
        // consumed instead of reaching the screen underneath.
        binding.menu.root.setOnClickListener { }
        binding.menu.menuAvatar.setOnClickListener {
            // With settings enabled, the avatar opens the pay channels. Otherwise it opens login
            // for a logged-out user, and a logged-in user gets no action.
            if (Data.isSettingsEnabled()) {
                UIHelper.showPayChannels(requireHostActivity())
            } else if (!PaySdk.isLoggedIn) {
                UIHelper.startLogin(requireHostActivity())
            }
        }
        binding.menu.menuVipImg.setOnClickListener {
            // Uses the same enabled check as the avatar, but the fallback is the Purchase screen
            // tagged setting.
            if (Data.isSettingsEnabled()) {
                UIHelper.showPayChannels(requireHostActivity())
            } else {
                Purchase.start(requireHostActivity(), "setting")
            }
        }
        // The offline entry is hidden entirely when isOfflineSupported() is false.
        binding.menu.menuOffline.visibility = if (isOfflineSupported()) View.VISIBLE else View.GONE
        binding.menu.menuOffline.setOnClickListener {
            FunReportSdk.getInstance().onEvent("offline")
            val activity = requireHostActivity()
            activity.startActivity(Intent(activity, OfflineManageV7::class.java))
        }
        binding.menu.menuFeedback.setOnClickListener {
            FunReportSdk.getInstance().onEvent("setting_feedback")
            startActivity(Intent(requireHostActivity(), FeedBack::class.java))
        }
        binding.menu.menuAbout.setOnClickListener {
            val activity = requireHostActivity()
            activity.startActivity(Intent(activity, AboutV7::class.java))
        }
        binding.menu.menuLogout.setOnClickListener {
            // Covers a tap on the entry while PaySdk reports no login.
            if (!PaySdk.isLoggedIn) {
                showToast(R.string.not_login_tip)
                return@setOnClickListener
            }
            val dialog = ConfirmDialog(requireHostActivity())
                .setTitleText(requireHostActivity().getString(R.string.common_tips))
            val builder = SpannableStringBuilder()
            // The nickname line is added only when a nickname exists; the logout tip always
            // follows.
            val nickname: CharSequence? = Data.settingsFlow.value.nickName
            if (!nickname.isNullOrEmpty()) {
                builder.append(requireHostActivity().getString(R.string.current_nickname, nickname))
                builder.append("\n")
            }
            dialog.setContent(builder.append(requireHostActivity().getString(R.string.logout_tip)).toString())
                .setConfirmButton(requireHostActivity().getString(R.string.ok), 1) {
                    // The drawer is closed before logout starts. LogoutAction runs in the host
                    // activity's lifecycleScope, so it is tied to the activity rather than to this
                    // fragment.
                    binding.root.closeDrawer(binding.menu.root)
                    requireHostActivity().lifecycleScope.launch {
                        LogoutAction(this@MainFragment7)(this)
                    }
                }.show()
        }
        binding.menu.menuLogoff.setOnClickListener {
            ConfirmDialog(requireHostActivity())
                .setTitleText(requireHostActivity().getString(R.string.common_tips))
                .setContent(requireHostActivity().getString(R.string.unregister_tip))
                .setConfirmButton(requireHostActivity().getString(R.string.ok), 1) {
                    requireHostActivity().lifecycleScope.launch {
                        // As with logout, UnregisterAction runs in the host activity's scope once
                        // the user confirms.
                        UnregisterAction(this@MainFragment7)(this)
                    }
                }.show()
        }
    }

    private fun initView() {
        binding.ivVip.setOnClickListener {
            Purchase.start(requireHostActivity(), "bannerH")
        }
        binding.inputView.setOnInputViewStateChangeListener(this)
        // The source language starts as auto. onSendVoice replaces auto with zh before a recording
        // is sent.
        binding.langBar.fromLang = "auto"
        binding.ivSetting.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_setting")
            binding.root.openDrawer(binding.menu.root)
        }
        binding.langBar.viewBinding.apply {
            fromArrow.setImageResource(R.drawable.icon_lang_select)
            toArrow.setImageResource(R.drawable.icon_lang_select)
            exchange.setImageResource(R.drawable.icon_lang_exchange)
        }
        this.binding.mainChat.recyclerView.layoutManager = LinearLayoutManager(requireHostActivity())
        // Whenever rows are inserted into the history adapter, the list scrolls to the bottom
        // after 50 ms, so the new rows are laid out first.
        mChatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                lifecycleScope.launch {
                    delay(50)
                    binding.mainChat.recyclerView.scrollToPosition(concatAdapter.itemCount - 1)
                }
            }
        })
        // The order matters, because scroll targets assume history is the last section.
        concatAdapter.addAdapter(welcomeAdapter)
        concatAdapter.addAdapter(indexAdapter)
        concatAdapter.addAdapter(mChatAdapter)
        this.binding.mainChat.recyclerView.adapter = concatAdapter
        initSetting()
    }

    // A positive dataId retries the failed images of an existing entry.
    private fun multipleImgTranslate(paths: String, fromLang: String, toLang: String, dataId: Long = 0L) {
        var currentId = dataId
        // paths is the JSON of a DocResult list. It is either built by preparePictureTranslate or
        // taken from a stored row.
        val beanList: ArrayList<DocResult> = gson().fromJson(paths, object: TypeToken<ArrayList<DocResult>>(){}.type)
        var parentId: Long? = null
        // On retry, failed beans (status 2) are reset to 0 and the row with dataId is overwritten.
        // Beans already at 1 keep their results and are skipped. Example: statuses [1, 2, 2]
        // become [1, 0, 0], so two images are translated again.
        if (currentId > 0L) {
            for (bean in beanList) {
                if (bean.status == 2) {
                    bean.status = 0
                }
            }
            createTranslateTextEntry(gson().toJson(beanList), fromLang, toLang, parentId, 1, currentId, 2)
        } else {
            // For a new request, a parent row stores the incoming JSON unchanged (man 0). Every
            // bean is then marked 0 and stored in a child row (man 1) under that parent, and
            // currentId becomes the child's id.
            parentId = createTranslateTextEntry(paths, fromLang, toLang, parentId, 0, type = 2)
            for (bean in beanList) {
                bean.status = 0
            }
            currentId = createTranslateTextEntry(gson().toJson(beanList), fromLang, toLang, parentId, 1, type = 2)
        }
        lifecycleScope.launch {
            // Images are sent strictly one at a time, each waiting for translatePicture, and only
            // beans still at 0 are sent.
            for (bean in beanList) {
                if (bean.status != 0) {
                    continue
                }
                val result = translatePicture(bean.path)
                if (result != null) {
                    bean.result = result
                }
                // 1 marks success and 2 marks failure. A failed bean keeps any earlier result,
                // because result is assigned only when it is non-null.
                bean.status = if (result == null) 2 else 1
            }
            // The row is written once, after every image in the loop has finished, so progress
            // within a batch is stored only at the end. On retry, parentId is null here.
            createTranslateTextEntry(gson().toJson(beanList), fromLang, toLang, parentId, 1, currentId, 2)
        }
    }

    // Inserts a translation row, or updates the stored one when id is above zero.
    internal fun createTranslateTextEntry(source: String, fromLong: String, toLong: String, parentId: Long?, man: Int, id: Long = 0L, type: Int): Long {
        // A positive id loads the stored row. An id of 0, or an id with no stored row, starts a
        // new Translate7 whose translateId is set to that id.
        var translate: Translate7? = if (id > 0L) AppDatabase.getDatabase().translate7Dao().getById(id) else null
        if (translate == null) {
            translate = Translate7()
        }
        // The parameters go into fields with other names: fromLong goes to sourceText, toLong to
        // sourceLang, the JSON payload to phonetic, man (0 parent, 1 child) to type, type (request
        // kind) to status and parentId to updateTime. Readers such as onItemClick rely on this
        // mapping.
        translate.translateId = id
        translate.status = type
        translate.sourceText = fromLong
        translate.sourceLang = toLong
        translate.phonetic = source
        translate.type = man
        // targetText and targetLang take the language bar's current display strings, not the codes
        // passed in.
        translate.targetText = binding.langBar.fromTextStr
        translate.targetLang = binding.langBar.toTextStr
        translate.updateTime = parentId
        // Callers use the returned value as the row id for later updates and as parentId for child
        // rows.
        return AppDatabase.getDatabase().translate7Dao().save(translate)
    }

    private fun preparePictureTranslate(paths: ArrayList<String>, source: String) {
        // The block runs only after checkVip lets the request through; source tells the check
        // which entry point it came from (photo or camera).
        checkVip(requireHostActivity(), source) {
            val fromLang = binding.langBar.fromLang
            val toLang = binding.langBar.toLang
            // Two or more paths take the batch flow as a DocResult list, and exactly one takes the
            // single-image flow. An empty list would fail on paths[0], but both launchers check
            // for at least one path before calling.
            if (paths.size > 1) {
                val list = ArrayList<DocResult>()
                for (s in paths) {
                    val bean = DocResult()
                    bean.path = s
                    list.add(bean)
                }
                multipleImgTranslate(gson().toJson(list), fromLang, toLang)
            } else {
                singleImgTranslate(paths[0], fromLang, toLang)
            }
        }
    }

    private fun prepareTextTranslate(text: String, fromLang: String, toLang: String) {
        // The offline path is used only when both languages are downloaded, offline is supported
        // and Data.isUnlockedLocally() is true; every other case falls back to textTranslate.
        // Example: both packs downloaded but not unlocked leads to the online path.
        if (isLangDownloaded(fromLang) && isLangDownloaded(toLang)) {
            if (isOfflineSupported() && Data.isUnlockedLocally()) {
                lifecycleScope.launch {
                    prepareOfflineTextTranslate(fromLang, toLang, text)
                }
            } else {
                textTranslate(text, fromLang, toLang)
            }
            return
        }
        textTranslate(text, fromLang, toLang)
    }

    private fun scrollToEnd() {
        // Uses the same 50 ms delayed scroll as the insert observer in initView, for when the
        // input view opens or reports a deletion.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(50)
            binding.mainChat.recyclerView.scrollToPosition(concatAdapter.itemCount - 1)
        }
    }

    private fun showDoc(uri: Uri, mimeType: String?) {
        // The upload dialog closes as soon as the picker returns.
        docDialog?.dismiss()
        var fileName = FileUtils.getFileName(App.instance, uri)
        if (fileName == null) {
            // Without a display name, the file name is built from a fixed prefix, the current time
            // and the extension mapped from the MIME type. The type is looked up again when the
            // picker supplied none.
            val extension = MimeTypes.supportedTypes[mimeType ?: FileUtils.getMimeType(App.instance, uri)]
            fileName = "\u6587\u6863" + System.currentTimeMillis() + "." + extension
        }
        FunReportSdk.getInstance().onEvent("doc_start")
        val copied = FileUtils.copyUriToFile(App.instance, uri, fileName)
        // If the copy fails, the URI's own path is used. When both are null, no row is written and
        // nothing is shown.
        val path = copied ?: uri.path
        if (path != null) {
            val size = FileUtils.getFileSize(File(path))
            val docBean = DocBean(path, fileName, size, mimeType)
            // When paid is true, only an extra event is reported; the rest of the flow is the same
            // either way.
            checkVip(requireContext(), "doc") { paid ->
                if (paid) {
                    FunReportSdk.getInstance().onEvent("pay_wd_s")
                }
                // The parent row (man 0, type 3) holds the DocBean JSON, and translateDocument
                // then writes the child row under entryId.
                val entryId = createTranslateTextEntry(gson().toJson(docBean),
                    binding.langBar.fromLang, binding.langBar.toLang, null, 0, type = 3)
                translateDocument(uri, docBean, entryId)
            }
        }
    }

    private fun convertToWelcomeRetry(translate7: Translate7, parentId: Long) {
        // Status 1 becomes 4 and status 2 becomes 5. Each is written as a new child row (man 1)
        // under parentId with the same payload; any other status writes nothing.
        when (translate7.status) {
            1 -> createTranslateTextEntry(translate7.phonetic, translate7.sourceText, translate7.sourceLang, parentId, 1, type = 4)
            2 -> createTranslateTextEntry(translate7.phonetic, translate7.sourceText, translate7.sourceLang, parentId, 1, type = 5)
        }
    }

    /**
     * fallback runs from the dialog's dismiss listener, not from the confirm handler.
     */
    internal fun showOfflineDownloadTip(lang: String, fallback: (() -> Unit)? = null) {
        val tipDialog = ConfirmDialog(requireHostActivity())
        val withMessage = tipDialog.setContent(getString(R.string.offline_lang_tip_enter, getLangDisplayName(lang)))
        val dialog = withMessage.setConfirmButton(getString(R.string.download)) {
            // The downloading indicator turns on before the check, so it stays on when the
            // language is already downloading and only the toast appears. An idle
            // OfflineLangPackageEvent or a language change turns it off again.
            binding.inputView.setDownloading(true)
            if (ApiTranslator.isLanguageDownloading(lang)) {
                showToast(getString(R.string.offline_lang_downloading, getLangDisplayName(lang)))
                return@setConfirmButton
            }
            getDefaultTranslator().checkLanguage(lang, ApiTranslator.prepareSession(lang))
        }
        dialog.setOnDismissListener {
            fallback?.invoke()
        }
        dialog.show()
    }

    private fun singleImgTranslate(path: String, fromLang: String, toLang: String, dataId: Long = 0L) {
        var currentId = dataId
        val imageBean = DocResult()
        imageBean.path = path
        imageBean.status = 0
        var parentId: Long? = null
        // When retrying, the child row with the given id is overwritten with a fresh DocResult
        // whose status is 0, and parentId stays null. A new entry instead gets a parent row
        // holding the raw path (man 0) and a child row (man 1).
        if (currentId > 0L) {
            createTranslateTextEntry(gson().toJson(imageBean), fromLang, toLang, parentId, 1, currentId, 1)
        } else {
            parentId = createTranslateTextEntry(path, fromLang, toLang, null, 0, type = 1)
            currentId = createTranslateTextEntry(gson().toJson(imageBean), fromLang, toLang, parentId, 1, type = 1)
        }
        // The translator callback receives the bean along with both row ids; on retry, parentId is
        // null.
        getDefaultTranslator().translateImage(path, binding.langBar.fromLang, binding.langBar.toLang,
            TranslateSaveCallback(imageBean, this, fromLang, toLang, parentId, currentId))
    }

    /**
     * parentId is the document's parent row. With the default docId of 0, each call writes a new
     * child row, including retries from onItemClick.
     */
    private fun translateDocument(uri: Uri, docBean: DocBean, parentId: Long, docId: Long = 0L) {
        val fromLang = binding.langBar.fromLang
        val toLang = binding.langBar.toLang
        val json = gson().toJson(docBean)
        val entryId = createTranslateTextEntry(json, fromLang, toLang, parentId, 1, docId, 3)
        // The file is sent by URI with its display name. DocTranslationCallback receives the child
        // row id and the same language pair.
        getDefaultTranslator().translateFile(uri, docBean.fileName, fromLang, toLang,
            DocTranslationCallback(entryId, fromLang, toLang, uri))
    }

    /**
     * Works as a toggle by running checks in order. If offline is already unlocked locally, it
     * turns off. If settings are disabled, it turns off and opens Purchase. Otherwise it turns on,
     * then turns off again at the first check that fails.
     */
    private fun switchOfflineMode() {
        if (Data.isUnlockedLocally()) {
            Data.setEnabled(false)
            binding.inputView.setDownloading(false)
            binding.langBar.switchAutoLang()
            return
        }
        if (!Data.isSettingsEnabled()) {
            Data.setEnabled(false)
            binding.inputView.setDownloading(false)
            Purchase.start(requireHostActivity(), "offline")
            return
        }
        Data.setEnabled(true)
        binding.langBar.switchAutoLang()
        binding.inputView.setDownloading(false)
        // With one offline package or none installed, offline mode is refused.
        if (getOfflinePackageCount() <= 1) {
            showToast(getString(R.string.no_offline_package))
            Data.setEnabled(false)
            return
        }
        if (!isLangDownloaded(binding.langBar.fromLang)) {
            showToast(getString(R.string.offline_lang_not_support, getLangDisplayName(binding.langBar.fromLang)))
            Data.setEnabled(false)
            return
        }
        if (!isLangDownloaded(binding.langBar.toLang)) {
            showToast(getString(R.string.offline_lang_not_support, getLangDisplayName(binding.langBar.toLang)))
            Data.setEnabled(false)
            return
        }
        // These last checks ask the translator asynchronously, so Data is still enabled while they
        // run. The source language is checked first, and a failure there stops before the target
        // is checked.
        lifecycleScope.launch {
            if (!getDefaultTranslator().isLanguageSupported(binding.langBar.fromLang)) {
                Data.setEnabled(false)
                binding.inputView.setDownloading(false)
                showOfflineDownloadTip(binding.langBar.fromLang)
                return@launch
            }
            if (!getDefaultTranslator().isLanguageSupported(binding.langBar.toLang)) {
                Data.setEnabled(false)
                binding.inputView.setDownloading(false)
                showOfflineDownloadTip(binding.langBar.toLang)
            }
        }
    }

    internal fun textTranslate(text: String, fromLang: String, toLang: String) {
        // A text request writes a single row (man 0, type 0) holding a TextBean with an empty
        // second field; the listener receives its id.
        val textBean = TextBean(text, "")
        val entryId = createTranslateTextEntry(gson().toJson(textBean), fromLang, toLang, null, 0, type = 0)
        getDefaultTranslator().translateText(text, fromLang, toLang,
            TextTranslateListenerImpl(textBean, this, fromLang, toLang, entryId))
    }

    private fun voiceTranslate(fromLang: String, toLang: String, path: String, talkSourceId: Long, voice: VoiceBean) {
        // talkSourceId is stored in the bean and also used as parentId, which links the voice
        // child row (man 1) to the row written in onSendVoice.
        voice.talkSourceId = talkSourceId
        val entryId = createTranslateTextEntry(gson().toJson(voice), fromLang, toLang, talkSourceId, 1, type = 6)
        getDefaultTranslator().translateAudio(path, fromLang, toLang, TranslateStatusCallback(voice, entryId, talkSourceId))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the lazily inflated root; the binding is created once per fragment instance.
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The voice recorder is bound again on every resume.
        binding.inputView.bindVoiceRecorder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onClickOffline() {
        switchOfflineMode()
    }

    override fun onOpenChanged(isOpen: Boolean) {
        scrollToEnd()
    }

    override fun onClickDocTranslate() {
        FunReportSdk.getInstance().onEvent("home_more_doc")
        val dialog = UploadDialog(requireContext()) {
            docLauncher.launch(null)
        }
        docDialog = dialog
        dialog.show()
    }

    override fun onClickHistory() {
        TranslationHistory.start(requireHostActivity())
    }

    override fun onSendVoice(duration: Long, path: String) {
        checkVip(requireHostActivity(), "voice") {
            var fromLang = binding.langBar.fromLang
            // Auto is replaced by zh both on the bar and locally before any row is written, so the
            // stored rows carry zh.
            if (fromLang == "auto") {
                binding.langBar.fromLang = "zh"
                fromLang = "zh"
            }
            val toLang = binding.langBar.toLang
            val voice = VoiceBean(path, duration)
            // Writes the parent row for the recording; its id becomes talkSourceId for the child
            // row that voiceTranslate writes.
            val entryId = this@MainFragment7.createTranslateTextEntry(gson().toJson(voice), fromLang, toLang, null, 0, type = 6)
            voiceTranslate(fromLang, toLang, path, entryId, voice)
        }
    }

    override fun onResume2() {
        FunReportSdk.getInstance().onEvent("home_more_phrase")
        val activity = requireHostActivity()
        activity.startActivity(Intent(activity, PhraseGroup::class.java))
    }

    override fun onRetry() {
        FunReportSdk.getInstance().onEvent("home_more_chat")
        val activity = requireHostActivity()
        activity.startActivity(Intent(activity, Chat::class.java))
    }

    override fun onDelete() {
        scrollToEnd()
    }

    override fun onSend() {
        FunReportSdk.getInstance().onEvent("home_more_photo")
        // Opens the image picker; mImagesLauncher handles the result.
        mImagesLauncher.launch(true)
    }

    override fun onSendMessage(message: String) {
        // The pair is read inside the checkVip callback, so it reflects the language bar at the
        // moment the check passes.
        checkVip(requireHostActivity(), "text") {
            val fromLang = binding.langBar.fromLang
            val toLang = binding.langBar.toLang
            this@MainFragment7.prepareTextTranslate(message, fromLang, toLang)
        }
    }

    override fun onReset() {
        FunReportSdk.getInstance().onEvent("home_camera")
        // The current pair is passed to the camera, and cameraLauncher may write a different pair
        // back to the bar.
        cameraLauncher.launch(CameraV7.newIntent(requireHostActivity(), "CAMERA", binding.langBar.fromLang, binding.langBar.toLang))
    }

    override fun onDismiss() {
        FunReportSdk.getInstance().onEvent("home_more_realtime")
        val activity = requireHostActivity()
        activity.startActivity(Intent(activity, Realtime::class.java))
    }
}
