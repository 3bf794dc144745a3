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
import bean.ImageBean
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
import com.tools.app.common.getGson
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
import com.tools.app.v7ui.dialog.DocDownloadTipDialog
import com.tools.app.v7ui.dialog.DocTranslateDialog
import com.tools.app.v7ui.dialog.ExportDialog
import com.tools.pay.PaySdk
import databinding.FragmentMain7Binding
import dialog.TipDialog
import feature.FavoriteHelper
import app.widget.RecordCallback
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class MainFragment7: BaseFragment(), RecordCallback {

    /**
     * The binding is inflated once and kept, so every onCreateView call returns the same root
     * view.
     */
    private val binding by lazy { FragmentMain7Binding.inflate(layoutInflater) }
    /**
     * Picked image URIs are copied into the cache on the IO dispatcher. The copying happens first
     * because translation works from local file paths. Control then returns to the main thread
     * only to start the translation. If no URI could be copied, nothing is started.
     */
    private val mImagesLauncher: ActivityResultLauncher<Boolean> = registerForActivityResult(MainFragment7PickImagesContract()) { list ->
        if (!list.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val paths = ArrayList<String>()
                for (uri in list) {
                    // A URI with no readable display name is stored under a timestamp name with a
                    // .jpg extension, for example "1700000000000.jpg".
                    val fileName = FileUtils.getFileName(App.getInstance(), uri) ?: "${System.currentTimeMillis()}.jpg"
                    val path = FileUtils.copyToCache(App.getInstance(), uri, fileName)
                    if (path != null) {
                        paths.add(path)
                    }
                }
                withContext(Dispatchers.Main) {
                    if (paths.isNotEmpty()) {
                        preparePictureTranslate(paths, "photo")
                    }
                }
            }
        }
    }

    private val docLauncher: ActivityResultLauncher<Any?> = registerForActivityResult(MainFragment7PickContentContract()) { uri ->
        if (uri != null) {
            val mimeType = FileUtils.getMimeType(App.getInstance(), uri)
            LogUtils.logDebug("select file uri=$uri mimeType = $mimeType")
            if (MimeTypes.supportedTypes.keys.contains(mimeType)) {
                showDoc(uri, mimeType)
            } else {
                val tipDialog = TipDialog(requireContext())
                tipDialog.setTitleText(getString(R.string.doc_trans_unsupported_title))
                tipDialog.setMessageText(getString(R.string.doc_trans_unsupported_content))
                tipDialog.show()
            }
        }
    }

    private val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val resultList = data?.getStringArrayListExtra("resultList") ?: ArrayList()
            val fromLang = data?.getStringExtra("fromLang")
            val toLang = data?.getStringExtra("toLang")
            // An empty result list from the camera starts nothing. The returned languages replace
            // the language bar only when both are present, so a half-filled pair never overwrites
            // the current selection.
            if (resultList.size > 0) {
                if (!fromLang.isNullOrEmpty() && !toLang.isNullOrEmpty()) {
                    binding.langBar.setFromLang(fromLang)
                    binding.langBar.setToLang(toLang)
                }
                preparePictureTranslate(resultList, "camera")
            }
        }
    }

    private var docDialog: DocTranslateDialog? = null

    private val concatAdapter: ConcatAdapter = ConcatAdapter()

    private val welcomeAdapter by lazy {  WelcomeAdapter(this@MainFragment7) }

    private val indexAdapter by lazy {  MainFragment7IndexAdapter(this@MainFragment7) }

    private val mChatAdapter: MainChatAdapter = MainChatAdapter(object : MainChatAdapter.MessageActionListener {
        override fun onSubItemClick(beans: ArrayList<ImageBean>, position: Int) {
            BigPicture.start(this@MainFragment7.requireHostActivity(), getGson().toJson(beans), position)
        }

        override fun onCopyText(text: String) {
            val clipboard = App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("copy", text))
                showToast(R.string.copy_success)
            }
        }

        override fun shareEvent(translate7: Translate7) {
            when (translate7.getType()) {
                1 -> {
                    val results = ArrayList<ImageTranslateResult>()
                    results.add(getGson().fromJson(translate7.getContent(), ImageBean::class.java).getResult())
                    this@MainFragment7.showExportDialog(results)
                }
                2 -> {
                    val results = ArrayList<ImageTranslateResult>()
                    val beanList: ArrayList<ImageBean> = getGson().fromJson(translate7.getContent(), object: TypeToken<ArrayList<ImageBean>>(){}.type)
                    for (e in beanList) {
                        results.add(e.getResult())
                    }
                    this@MainFragment7.showExportDialog(results)
                }
            }
        }

        override fun onPlayItem(translate7: Translate7) {
            AppDatabase.getDatabase().translateDao().deleteByIds(listOf(translate7.getId()))
        }

        override fun imageSaveEvent(translate7: Translate7) {
            val results = ArrayList<ImageTranslateResult>()
            when (translate7.getType()) {
                1 -> {
                    results.add(getGson().fromJson(translate7.getContent(), ImageBean::class.java).getResult())
                }
                2 -> {
                    val beanList: ArrayList<ImageBean> = getGson().fromJson(translate7.getContent(), object: TypeToken<ArrayList<ImageBean>>(){}.type)
                    for (e in beanList) {
                        results.add(e.getResult())
                    }
                }
            }
            this@MainFragment7.imgSave(results)
        }

        override fun onSaveDoc(docBean: DocBean) {
            // An entry without a finished translation cannot be saved.
            val translation = docBean.getDocTranslation() ?: return
            FunReportSdk.getInstance().onEvent("doc_result_download")
            ensureWriteStoragePermission(this@MainFragment7.requireActivity(), MainFragment7DocSaveTask(this@MainFragment7, translation))
        }

        override fun onDeleteItem(translate7: Translate7) {
            this@MainFragment7.convertToWelcomeRetry(translate7, translate7.getId())
        }

        override fun onEditText(content: String) {
            this@MainFragment7.binding.inputView.showTextInput()
            this@MainFragment7.binding.inputView.setContent(content)
        }

        override fun onTranslateItem(translate7: Translate7) {
            // This toggles the favourite flag, saves the row, and then passes the changed result
            // on for syncing.
            val changed = translate7.markCollected(!translate7.isCollected())
            AppDatabase.getDatabase().translateDao().update(translate7)
            FavoriteHelper.sync(this@MainFragment7.requireHostActivity(), translate7, changed)
        }

        override fun onItemClick(translate7: Translate7) {
            when(translate7.getType()){
                0 -> {
                    val textBean = getGson().fromJson(translate7.getContent(), TextBean::class.java)
                    this@MainFragment7.prepareTextTranslate(textBean.getText(), translate7.getFromLang(), translate7.getToLang())
                }
                1 -> {
                    val imageBean = getGson().fromJson(translate7.getContent(), ImageBean::class.java)
                    this@MainFragment7.singleImgTranslate(imageBean.getPath(), translate7.getFromLang(), translate7.getToLang(), translate7.getId())
                }

                2 -> {
                    this@MainFragment7.multipleImgTranslate(translate7.getContent(), translate7.getFromLang(), translate7.getToLang(), translate7.getId())
                }

                3 -> {
                    val docBean = getGson().fromJson(translate7.getContent(), DocBean::class.java)
                    // The status is reset to 0 so a retried document starts as pending. Voice
                    // retries below do the same.
                    docBean.setStatus(0)
                    this@MainFragment7.translateDocument(Uri.fromFile(File(docBean.getPath())), docBean, translate7.getId())
                }

                6 -> {
                    val voice = getGson().fromJson(translate7.getContent(), VoiceBean::class.java)
                    voice.setStatus(0)
                    // A voice entry with no talk source id is retried with -1 as its parent link.
                    this@MainFragment7.voiceTranslate(translate7.getFromLang(), translate7.getToLang(), voice.getPath(), voice.getTalkSourceId() ?: -1L, voice)
                }
            }
        }

        override fun onPreviewDoc(docBean: DocBean) {
            val translation = docBean.getDocTranslation()!!
            val format = translation.getFormat()
            // Both pdf and the known preview formats open in the result screen. Any other format
            // offers to save the file instead.
            if (!MimeTypes.textExtensions.contains(format) && format != "pdf") {
                DocDownloadTipDialog(requireContext()) {
                    onSaveDoc(docBean)
                }.show()
            } else {
                DocTranslateResult.start(requireContext(), docBean.getDocTranslation()!!)
            }
        }
    })

    /**
     * This wraps the callback-based picture translation as a suspend call, so the multi-image loop
     * can translate one image at a time. The callback decides the resumed value, and a null value
     * counts as a failure. The languages are read from the language bar when the call is made.
     */
    private suspend fun translatePicture(picPath: String): ImageTranslateResult? = suspendCancellableCoroutine { continuation ->
        getDefaultTranslator().translateImage(picPath, binding.langBar.getFromLang(), binding.langBar.getToLang(),
            MainFragment7PictureResultCallback(continuation))
    }

    private fun imgSave(resultList: ArrayList<ImageTranslateResult>) {
        val activity = getFragmentActivity(context)
        if (activity != null) {
            ensureWriteStoragePermission(activity, MainFragment7ImageSaveTask(activity, resultList))
        }
    }

    private fun showExportDialog(resultList: ArrayList<ImageTranslateResult>) {
        FunReportSdk.getInstance().onEvent("cam_result_export")
        ExportDialog(ActivityUtils.getTopActivity(), resultList).show()
    }

    private fun initData() {
        lifecycleScope.launch {
            Data.getUserInfo().collectLatest {
                val login = PaySdk.isLogin()
                binding.settingMenu.menuLogout.visibility = if (login) View.VISIBLE else View.GONE
                binding.settingMenu.menuUnregister.visibility = if (login) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            AppDatabase.getDatabase().translate7Dao().homeList(time = MimeTypes.startTime)
                .collectLatest {
                    mChatAdapter.submitList(it.toMutableList())
                }
        }
        binding.langBar.setLanguageChangeCallback(object : LangBar.LanguageChangeCallback{
            override fun onLanguageChanged(from: String, to: String) {
                Data.setOfflineMode(false)
                this@MainFragment7.binding.langBar.switchAutoLang()
                this@MainFragment7.binding.inputView.updateOfflineState(false)
            }
        })
        observeEvent(Event.OfflineLangPackageEvent::class.java.simpleName) {
            if (it == Event.OfflineLangPackageEvent.statusIdle) {
                this@MainFragment7.binding.inputView.updateOfflineState(false)
            }
        }
    }

    private fun initSetting() {
        // This empty listener absorbs taps on the drawer background so they do not reach the views
        // behind it.
        binding.settingMenu.root.setOnClickListener { }
        binding.settingMenu.menuLogin.setOnClickListener {
            if (Data.isVip()) {
                UIHelper.openVipCenter(requireHostActivity())
            } else if (!PaySdk.isLogin()) {
                UIHelper.login(requireHostActivity())
            }
        }
        binding.settingMenu.menuVip.setOnClickListener {
            if (Data.isVip()) {
                UIHelper.openVipCenter(requireHostActivity())
            } else {
                Purchase.start(requireHostActivity(), "setting")
            }
        }
        binding.settingMenu.menuOffline.visibility = if (isOfflineSupported()) View.VISIBLE else View.GONE
        binding.settingMenu.menuOffline.setOnClickListener {
            FunReportSdk.getInstance().onEvent("offline")
            val activity = requireHostActivity()
            activity.startActivity(Intent(activity, OfflineManageV7::class.java))
        }
        binding.settingMenu.menuFeedback.setOnClickListener {
            FunReportSdk.getInstance().onEvent("setting_feedback")
            startActivity(Intent(requireHostActivity(), FeedBack::class.java))
        }
        binding.settingMenu.menuShare.setOnClickListener {
            UIHelper.share(requireHostActivity())
        }
        binding.settingMenu.menuAbout.setOnClickListener {
            val activity = requireHostActivity()
            activity.startActivity(Intent(activity, AboutV7::class.java))
        }
        binding.settingMenu.menuLogout.setOnClickListener {
            if (!PaySdk.isLogin()) {
                showToast(R.string.not_login_tip)
                return@setOnClickListener
            }
            val dialog = ConfirmDialog(requireHostActivity())
                .setTitleText(requireHostActivity().getString(R.string.common_tips))
            val builder = SpannableStringBuilder()
            val nickname: CharSequence? = Data.getUserInfo().value.getNickname()
            if (!nickname.isNullOrEmpty()) {
                builder.append(requireHostActivity().getString(R.string.current_nickname, nickname))
                builder.append("\n")
            }
            dialog.setMessageText(builder.append(requireHostActivity().getString(R.string.logout_tip)).toString())
                .setPositive(requireHostActivity().getString(R.string.ok), 1) {
                    binding.root.closeDrawer(binding.settingMenu.root)
                    requireHostActivity().lifecycleScope.launch {
                        PaySdk.logout()
                    }
                }.show()
        }
        binding.settingMenu.menuUnregister.setOnClickListener {
            ConfirmDialog(requireHostActivity())
                .setTitleText(requireHostActivity().getString(R.string.common_tips))
                .setMessageText(requireHostActivity().getString(R.string.unregister_tip))
                .setPositive(requireHostActivity().getString(R.string.ok), 1) {
                    requireHostActivity().lifecycleScope.launch {
                        PaySdk.unregister()
                    }
                }.show()
        }
    }

    private fun initView() {
        binding.banner.setOnClickListener {
            Purchase.start(requireHostActivity(), "bannerH")
        }
        binding.inputView.setOnInputViewStateChangeListener(this)
        binding.langBar.setFromLang("auto")
        binding.setting.setOnClickListener {
            FunReportSdk.getInstance().onEvent("home_setting")
            binding.root.openDrawer(binding.settingMenu.root)
        }
        binding.langBar.getViewBinding().apply {
            fromSelect.setImageResource(R.drawable.icon_lang_select)
            toSelect.setImageResource(R.drawable.icon_lang_select)
            exchange.setImageResource(R.drawable.icon_lang_exchange)
        }
        this.binding.content.recyclerView.layoutManager = LinearLayoutManager(requireHostActivity())
        // Whenever chat rows are inserted, the list scrolls to its last position after a 50 ms
        // delay. The position is counted over all three concatenated adapters.
        mChatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                lifecycleScope.launch {
                    delay(50)
                    binding.content.recyclerView.scrollToPosition(concatAdapter.itemCount - 1)
                }
            }
        })
        // This order places the welcome row first, the index row second, and chat history last,
        // which is why scrolling to the end shows the newest message.
        concatAdapter.addAdapter(welcomeAdapter)
        concatAdapter.addAdapter(indexAdapter)
        concatAdapter.addAdapter(mChatAdapter)
        this.binding.content.recyclerView.adapter = concatAdapter
        initSetting()
    }

    // A positive dataId retries the failed images of an existing entry.
    private fun multipleImgTranslate(paths: String, fromLang: String, toLang: String, dataId: Long = 0L) {
        var currentId = dataId
        val beanList: ArrayList<ImageBean> = getGson().fromJson(paths, object: TypeToken<ArrayList<ImageBean>>(){}.type)
        var parentId: Long? = null
        // When retrying, only images with status 2 (failed) are reset to 0. Images that already
        // succeeded keep their status and result, so the loop below skips them. For example,
        // statuses [1, 2, 1] become [1, 0, 1], and only the second image is sent again.
        if (currentId > 0L) {
            for (bean in beanList) {
                if (bean.getStatus() == 2) {
                    bean.setStatus(0)
                }
            }
            // This retry write goes to the existing child row. parentId stays null here, so the
            // rewritten child row is stored without a parent link.
            createTranslateTextEntry(getGson().toJson(beanList), fromLang, toLang, parentId, 1, currentId, 2)
        } else {
            parentId = createTranslateTextEntry(paths, fromLang, toLang, parentId, 0, type = 2)
            for (bean in beanList) {
                bean.setStatus(0)
            }
            // The child row's id is kept in currentId so the final write after the loop updates
            // this same row instead of inserting another one.
            currentId = createTranslateTextEntry(getGson().toJson(beanList), fromLang, toLang, parentId, 1, type = 2)
        }
        lifecycleScope.launch {
            // Images are translated one after another in list order. Each image's status is set to
            // 1 on success or 2 when the result is null.
            for (bean in beanList) {
                if (bean.getStatus() != 0) {
                    continue
                }
                val result = translatePicture(bean.getPath())
                bean.setResult(result)
                bean.setStatus(if (result == null) 2 else 1)
            }
            // The whole list is written back in a single update once every pending image has been
            // tried, so intermediate progress is not stored.
            createTranslateTextEntry(getGson().toJson(beanList), fromLang, toLang, parentId, 1, currentId, 2)
        }
    }

    // Inserts a translation row, or updates the stored one when id is above zero.
    private fun createTranslateTextEntry(source: String, fromLong: String, toLong: String, parentId: Long?, man: Int, id: Long = 0L, type: Int): Long {
        // An id above zero loads the stored row so its other fields survive. If no row exists for
        // that id, a fresh Translate7 is created and given that id. With an id of 0, a new row is
        // built. Callers use the returned value as the entry's id for later updates and parent
        // links.
        var translate: Translate7? = if (id > 0L) AppDatabase.getDatabase().translateDao().getById(id) else null
        if (translate == null) {
            translate = Translate7()
        }
        translate.setId(id)
        translate.setType(type)
        translate.setFromLang(fromLong)
        translate.setToLang(toLong)
        translate.setContent(source)
        translate.setMan(man)
        // The language display names are always taken from the current language bar, even when
        // fromLong and toLong come from a stored entry.
        translate.setFromText(binding.langBar.getFromTextStr())
        translate.setToText(binding.langBar.getToTextStr())
        translate.setParentId(parentId)
        return AppDatabase.getDatabase().translateDao().insert(translate)
    }

    private fun preparePictureTranslate(paths: ArrayList<String>, source: String) {
        checkVip(requireHostActivity(), source) {
            val fromLang = binding.langBar.getFromLang()
            val toLang = binding.langBar.getToLang()
            // A single path goes through the single-image flow, and two or more paths go through
            // the multi-image flow. This method is only reached with a non-empty list.
            if (paths.size > 1) {
                val list = ArrayList<ImageBean>()
                for (s in paths) {
                    val bean = ImageBean()
                    bean.setPath(s)
                    list.add(bean)
                }
                multipleImgTranslate(getGson().toJson(list), fromLang, toLang)
            } else {
                singleImgTranslate(paths[0], fromLang, toLang)
            }
        }
    }

    private fun prepareTextTranslate(text: String, fromLang: String, toLang: String) {
        // Offline package checks run only when both languages support offline use, offline is
        // available, and offline mode is on. In every other case the text goes straight to online
        // translation.
        if (isLangDownloaded(fromLang) && isLangDownloaded(toLang)) {
            if (isOfflineSupported() && Data.isOfflineMode()) {
                lifecycleScope.launch {
                    if (!getDefaultTranslator().isLanguageSupported(fromLang)) {
                        // The translation is passed as the fallback to the download tip. That
                        // fallback runs whenever the dialog is dismissed, so the text is still
                        // translated whether or not the user starts a download.
                        showOfflineDownloadTip(fromLang) { textTranslate(text, fromLang, toLang) }
                        return@launch
                    }
                    if (!getDefaultTranslator().isLanguageSupported(toLang)) {
                        showOfflineDownloadTip(toLang) { textTranslate(text, fromLang, toLang) }
                        return@launch
                    }
                    textTranslate(text, fromLang, toLang)
                }
            } else {
                textTranslate(text, fromLang, toLang)
            }
            return
        }
        textTranslate(text, fromLang, toLang)
    }

    private fun scrollToEnd() {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(50)
            binding.content.recyclerView.scrollToPosition(concatAdapter.itemCount - 1)
        }
    }

    private fun showDoc(uri: Uri, mimeType: String?) {
        // Any open document-picker dialog is dismissed before the chosen file is processed.
        docDialog?.dismiss()
        var fileName = FileUtils.getFileName(App.getInstance(), uri)
        if (fileName == null) {
            // A file with no readable name is given a prefix, the current time in milliseconds,
            // and the extension that the MIME-type table maps to.
            val extension = MimeTypes.supportedTypes[mimeType ?: FileUtils.getMimeType(App.getInstance(), uri)]
            fileName = "\u6587\u6863" + System.currentTimeMillis() + "." + extension
        }
        FunReportSdk.getInstance().onEvent("doc_start")
        val copied = FileUtils.copyToCache(App.getInstance(), uri, fileName)
        // If copying into the cache fails, the URI's own path is used instead. If neither is
        // available, nothing happens.
        val path = copied ?: uri.path
        if (path != null) {
            val size = FileUtils.getFileSize(File(path))
            val docBean = DocBean(path, fileName, size, mimeType)
            // The document row is created only after the limit check passes, and it becomes the
            // parent of the row that translateDocument writes.
            checkVip(requireContext(), "doc") { paid ->
                if (paid) {
                    FunReportSdk.getInstance().onEvent("pay_wd_s")
                }
                val entryId = createTranslateTextEntry(getGson().toJson(docBean),
                    binding.langBar.getFromLang(), binding.langBar.getToLang(), null, 0, type = 3)
                translateDocument(uri, docBean, entryId)
            }
        }
    }

    /**
     * Only image entries (type 1 and type 2) get a retry row, stored as type 4 and type 5 and
     * linked to the original id. Every other type is ignored.
     */
    private fun convertToWelcomeRetry(translate7: Translate7, parentId: Long) {
        when (translate7.getType()) {
            1 -> createTranslateTextEntry(translate7.getContent(), translate7.getFromLang(), translate7.getToLang(), parentId, 1, type = 4)
            2 -> createTranslateTextEntry(translate7.getContent(), translate7.getFromLang(), translate7.getToLang(), parentId, 1, type = 5)
        }
    }

    private fun showOfflineDownloadTip(lang: String, fallback: (() -> Unit)? = null) {
        val tipDialog = TipDialog(requireHostActivity())
        val withMessage = tipDialog.setMessageText(getString(R.string.offline_lang_tip_enter, getLangDisplayName(lang)))
        val dialog = withMessage.setPositive(getString(R.string.download)) {
            binding.inputView.updateOfflineState(true)
            // A language whose package is already downloading only shows a toast, so the same
            // download is not started twice.
            if (ApiTranslator.isLanguageDownloading(lang)) {
                showToast(getString(R.string.offline_lang_downloading, getLangDisplayName(lang)))
                return@setPositive
            }
            getDefaultTranslator().checkLanguage(lang, ApiTranslator.prepareSession(lang))
        }
        // The fallback is tied to dismissal rather than to a button, so it runs after the download
        // is started, after the "already downloading" toast, or after the user simply closes the
        // dialog.
        dialog.setOnDismissListener {
            fallback?.invoke()
        }
        dialog.show()
    }

    private fun singleImgTranslate(path: String, fromLang: String, toLang: String, dataId: Long = 0L) {
        var currentId = dataId
        val imageBean = ImageBean()
        imageBean.setPath(path)
        imageBean.setStatus(0)
        var parentId: Long? = null
        // When retrying, the child row with the given id is overwritten with a fresh ImageBean
        // whose status is 0, and parentId stays null. A new entry instead gets a parent row
        // holding the raw path (man 0) and a child row (man 1).
        if (currentId > 0L) {
            createTranslateTextEntry(getGson().toJson(imageBean), fromLang, toLang, parentId, 1, currentId, 1)
        } else {
            parentId = createTranslateTextEntry(path, fromLang, toLang, null, 0, type = 1)
            currentId = createTranslateTextEntry(getGson().toJson(imageBean), fromLang, toLang, parentId, 1, type = 1)
        }
        // The translator request reads the languages from the language bar, while the stored rows
        // and the callback use fromLang and toLang as they were passed in.
        getDefaultTranslator().translateImage(path, binding.langBar.getFromLang(), binding.langBar.getToLang(),
            MainFragment7SinglePictureCallback(imageBean, this, fromLang, toLang, parentId, currentId))
    }

    /**
     * docId defaults to 0, so every call inserts a new child row (man 1) under parentId rather
     * than updating an earlier one.
     */
    private fun translateDocument(uri: Uri, docBean: DocBean, parentId: Long, docId: Long = 0L) {
        val fromLang = binding.langBar.getFromLang()
        val toLang = binding.langBar.getToLang()
        val json = getGson().toJson(docBean)
        val entryId = createTranslateTextEntry(json, fromLang, toLang, parentId, 1, docId, 3)
        getDefaultTranslator().translateFile(uri, docBean.getName(), fromLang, toLang,
            MainFragment7DocCallback(entryId, fromLang, toLang, uri))
    }

    private fun switchOfflineMode() {
        // The mode is toggled. Turning it off also restores automatic source-language handling on
        // the language bar.
        if (Data.isOfflineMode()) {
            Data.setOfflineMode(false)
            binding.inputView.updateOfflineState(false)
            binding.langBar.switchAutoLang()
            return
        }
        // Users who are not VIP are sent to the purchase screen, and offline mode stays off.
        if (!Data.isVip()) {
            Data.setOfflineMode(false)
            binding.inputView.updateOfflineState(false)
            Purchase.start(requireHostActivity(), "offline")
            return
        }
        // Offline mode is switched on before validation. Each check below switches it back off
        // when it fails, so a failed attempt leaves the mode off.
        Data.setOfflineMode(true)
        binding.langBar.switchAutoLang()
        binding.inputView.updateOfflineState(false)
        // A package count of 1 or less is treated as having no usable offline packages.
        if (getOfflinePackageCount() <= 1) {
            showToast(getString(R.string.no_offline_package))
            Data.setOfflineMode(false)
            return
        }
        if (!isLangDownloaded(binding.langBar.getFromLang())) {
            showToast(getString(R.string.offline_lang_not_support, getLangDisplayName(binding.langBar.getFromLang())))
            Data.setOfflineMode(false)
            return
        }
        if (!isLangDownloaded(binding.langBar.getToLang())) {
            showToast(getString(R.string.offline_lang_not_support, getLangDisplayName(binding.langBar.getToLang())))
            Data.setOfflineMode(false)
            return
        }
        // Package installation is checked asynchronously. A missing source or target package
        // switches the mode off and offers a download. The source package is checked first.
        lifecycleScope.launch {
            if (!getDefaultTranslator().isLanguageSupported(binding.langBar.getFromLang())) {
                Data.setOfflineMode(false)
                binding.inputView.updateOfflineState(false)
                showOfflineDownloadTip(binding.langBar.getFromLang())
                return@launch
            }
            if (!getDefaultTranslator().isLanguageSupported(binding.langBar.getToLang())) {
                Data.setOfflineMode(false)
                binding.inputView.updateOfflineState(false)
                showOfflineDownloadTip(binding.langBar.getToLang())
            }
        }
    }

    private fun textTranslate(text: String, fromLang: String, toLang: String) {
        val textBean = TextBean(text, "")
        val entryId = createTranslateTextEntry(getGson().toJson(textBean), fromLang, toLang, null, 0, type = 0)
        getDefaultTranslator().translateText(text, fromLang, toLang,
            MainFragment7TextCallback(textBean, this, fromLang, toLang, entryId))
    }

    private fun voiceTranslate(fromLang: String, toLang: String, path: String, talkSourceId: Long, voice: VoiceBean) {
        voice.setTalkSourceId(talkSourceId)
        val entryId = createTranslateTextEntry(getGson().toJson(voice), fromLang, toLang, talkSourceId, 1, type = 6)
        getDefaultTranslator().translateAudio(path, fromLang, toLang, MainFragment7VoiceCallback(voice, entryId, talkSourceId))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.inputView.refresh()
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
        val dialog = DocTranslateDialog(requireContext()) {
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
            var fromLang = binding.langBar.getFromLang()
            // Voice input cannot use automatic detection, so "auto" is replaced with "zh" both on
            // the language bar and for this request.
            if (fromLang == "auto") {
                binding.langBar.setFromLang("zh")
                fromLang = "zh"
            }
            val toLang = binding.langBar.getToLang()
            val voice = VoiceBean(path, duration)
            // This parent row holds the recording. Its id becomes talkSourceId, which
            // voiceTranslate uses as the parent of the translated child row.
            val entryId = this@MainFragment7.createTranslateTextEntry(getGson().toJson(voice), fromLang, toLang, null, 0, type = 6)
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
        mImagesLauncher.launch(true)
    }

    override fun onSendMessage(message: String) {
        checkVip(requireHostActivity(), "text") {
            val fromLang = binding.langBar.getFromLang()
            val toLang = binding.langBar.getToLang()
            this@MainFragment7.prepareTextTranslate(message, fromLang, toLang)
        }
    }

    override fun onReset() {
        FunReportSdk.getInstance().onEvent("home_camera")
        cameraLauncher.launch(CameraV7.createIntent(requireHostActivity(), "CAMERA", binding.langBar.getFromLang(), binding.langBar.getToLang()))
    }

    override fun onDismiss() {
        FunReportSdk.getInstance().onEvent("home_more_realtime")
        val activity = requireHostActivity()
        activity.startActivity(Intent(activity, Realtime::class.java))
    }
}
