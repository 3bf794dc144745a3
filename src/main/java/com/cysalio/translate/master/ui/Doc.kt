/*
 * An activity that lets the user pick a document, checks that its MIME type is supported,
 * translates it between the languages set in a language bar, and opens the result or downloads
 * earlier results. A Uri from the picker or from the launch intent goes through showDocPreview
 * into an upload panel. That panel is inflated once and reattached into pickBg. Its start button
 * goes through checkVip to translateFile, which switches the panel into a translating state and
 * back again when the listener reports. Meanwhile a coroutine collects the translation history
 * from the database and rebuilds the record rows on every emission, and onDestroy releases the
 * default translator.
 */
package com.cysalio.translate.master.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.App
import com.tools.app.R
import com.tools.app.FinishPageEvent
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileUtils
import com.tools.app.common.MimeTypes
import com.tools.app.common.checkVip
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.formatFileSize
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.levelV4
import com.tools.app.common.levelV8
import com.tools.app.common.skinStyle
import com.tools.app.common.dpToPx
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.request.DocumentTranslateResult
import com.tools.app.request.FileResultListener
import com.tools.app.request.getDefaultTranslator
import com.tools.app.flowbus.observeEvent
import com.tools.app.utils.LogUtils
import com.blankj.utilcode.util.SpanUtils
import app.ui.binding.DocBinding
import app.ui.binding.DocTransUploadBinding
import app.ui.binding.ItemRecordDocTranslationBinding
import phonelogin.dialog.MessageDialog
import kotlinx.coroutines.launch

/**
 * 文档互译主界面
 *
 * 负责语言选择、文件上传(FilePickContract)
 * 翻译中/翻译完成状态切换、历史记录展示
 */
class Doc : BaseActivity() {

    /** 启动入口，可携带需要自动预览的Uri */
    companion object {
        /**
         * A null uri leaves the intent data unset, so onCreate opens no preview.
         */
        fun start(context: Context, uri: Uri? = null) {
            context.startActivity(Intent(context, Doc::class.java).apply { data = uri })
        }
    }

    // 通过反射调用绑定类的静态方法创建视图绑定
    private val rootBinding by lazy {
        // Created on first access, which happens in onCreate through setContentView, so every
        // later use sees the same inflated views.
        DocBinding.inflate(layoutInflater)
    }
    private val uploadBinding by lazy {
        // Inflated on the first showDocPreview; later previews reuse this same view instance.
        DocTransUploadBinding.inflate(layoutInflater)
    }
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; the callback receives null when the pick is cancelled.
     */
    private val filePicker = registerForActivityResult(FilePickContract()) { onFileSelected(it) }

    override fun isTransparentStatusBar() = true
    override fun isLightStatusBarEnabled() = true

    // -------------- Lifecycle --------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initViews, because its findViewById lookup of the history view only
        // works once the content view is set.
        setContentView(rootBinding.root)
        initViews()
        lifecycleScope.launch {
            // Runs for as long as lifecycleScope is active and rebuilds the rows on each emission.
            // For example, five stored records make the group visible and show the first two,
            // while an empty list hides the group.
            AppDatabase.getDatabase().docTranslationDao().getAllDocTranslations().collect { list ->
                rootBinding.apply {
                    if (list.isNotEmpty()) {
                        recordGroup.visibility = View.VISIBLE
                        // Clears the old rows so that repeated emissions do not stack duplicates.
                        recordList.removeAllViews()
                        list.take(2).forEach { recordList.addView(createRecordItemView(it)) }
                    } else {
                        recordGroup.visibility = View.GONE
                    }
                }
            }
        }
        // No mimeType is passed here, so showDocPreview looks it up only if it needs to build a
        // fallback file name.
        intent.data?.let { showDocPreview(it) }
        FunReportSdk.getInstance().onEvent("w_d_c")

        // Any FinishPageEvent event closes this screen.
        observeEvent<FinishPageEvent> {
            finish()
        }
    }

    override fun onDestroy() {
        // Frees the shared translator before the activity is torn down.
        getDefaultTranslator().release()
        super.onDestroy()
    }

    // -------------- UI Setup --------------

    private fun initViews() {
        rootBinding.apply {
            langBar.setFunction("doc")
            langBar.setType(2)
            applyLanguageLayout()

            tips.setOnClickListener {
                // Forwards to the upload button so both views fire the same report event and open
                // the same picker.
                upload.performClick()
            }

            upload.setOnClickListener {
                FunReportSdk.getInstance().onEvent("doc_upload")
                // The input is ignored by FilePickContract.createIntent, so null is enough.
                filePicker.launch(null)
            }

            // A safe call, because the inflated layout may not contain a history view; without
            // one, no listener is set.
            findViewById<View>(R.id.history)?.setOnClickListener {
                DocRecord.start(this@Doc)
            }
            recordAll.setOnClickListener { DocRecord.start(this@Doc) }

            moreContent.setOnClickListener {
                FunReportSdk.getInstance().onEvent("doc_other")
                startActivity(Intent(this@Doc, ExportExplain::class.java))
            }
        }
    }

    private fun applyLanguageLayout() {
        // V4 and V8 skins turn the exchange button into a 98dp control centred vertically. They
        // pin both language labels 30dp from the top, with biases 0.6 and 0.4 pulling them toward
        // the button. Here 0 is ConstraintLayout's parent id and -1 is UNSET, which drops the
        // bottom constraint.
        when (skinStyle) {
            levelV4, levelV8 -> {
                rootBinding.langBar.viewBinding.apply {
                    (exchange.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = dpToPx(98)
                        height = dpToPx(98)
                        topToTop = 0
                        bottomToBottom = 0
                        // Assigning the params back triggers a new layout pass; changing the
                        // fields alone would not.
                        exchange.layoutParams = this
                    }
                    exchange.setImageResource(R.drawable.exchange_float)

                    (fromLang.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = 0
                        endToStart = R.id.exchange
                        bottomToBottom = -1
                        topToTop = 0
                        marginEnd = 0
                        topMargin = dpToPx(30)
                        horizontalBias = 0.6f
                        fromLang.layoutParams = this

                    }
                    fromLang.setTextColor(Color.parseColor("#3A7BFF"))
                    fromArrow.setColorFilter(Color.parseColor("#3A7BFF"))

                    (toLang.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToEnd = R.id.exchange
                        endToEnd = 0
                        bottomToBottom = -1
                        topToTop = 0
                        marginStart = 0
                        topMargin = dpToPx(30)
                        horizontalBias = 0.4f
                        toLang.layoutParams = this
                    }
                    toLang.setTextColor(Color.WHITE)
                    toArrow.setColorFilter(Color.WHITE)
                }
            }

            else -> {
                // Every other skin centres the exchange button in the parent and places each
                // language label flush against one side of it, keeping the default label colours.
                rootBinding.langBar.viewBinding.apply {
                    (exchange.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = 0
                        endToEnd = 0
                        topToTop = 0
                        bottomToBottom = 0
                        marginStart = 0
                        marginEnd = 0
                        exchange.layoutParams = this
                    }
                    exchange.setImageResource(R.drawable.exchange_blue)

                    (fromLang.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = 0
                        endToStart = R.id.exchange
                        marginEnd = 0
                        fromLang.layoutParams = this
                    }

                    (toLang.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToEnd = R.id.exchange
                        endToEnd = 0
                        marginStart = 0
                        toLang.layoutParams = this
                    }
                }

            }
        }
    }

    // -------------- File Pick --------------

    private fun onFileSelected(uri: Uri?) {
        // A null uri means the pick was cancelled or failed, and it is ignored.
        uri?.let {
            val mimeType = FileUtils.getMimeType(App.instance, it)
            LogUtils.logDebug("select file uri=$it mimeType = $mimeType")
            // Only types that are keys of supportedTypes get a preview. Otherwise the dialog's
            // button clicks upload again, which re-sends the upload event and reopens the picker.
            if (MimeTypes.supportedTypes.keys.contains(mimeType)) {
                showDocPreview(it, mimeType)
            } else {
                MessageDialog(this)
                    .setDialogTitle(getString(R.string.doc_trans_unsupported_title))
                    .setContent(getString(R.string.doc_trans_unsupported_content))
                    .setRightButton(getString(R.string.doc_rechoose)) {
                        rootBinding.upload.performClick()
                    }.show()
            }
        }
    }

    /** 显示文件预览/翻译面板，由选择文件或Intent携带的Uri触发 */
    private fun showDocPreview(uri: Uri, mimeType: String? = null) {
        // The reused upload root may already be attached here. Removing it first avoids adding a
        // view that already has a parent, which Android rejects.
        rootBinding.pickBg.removeAllViews()
        rootBinding.pickBg.addView(
            uploadBinding.root,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        )

        // When the provider gives no name, a name is built from the current millis and the
        // supportedTypes value for the MIME type. It reuses the passed mimeType to avoid a second
        // lookup. If that value were pdf, the result would be 文档<millis>.pdf.
        val fileName = FileUtils.getFileName(App.instance, uri)
            ?: "文档${System.currentTimeMillis()}.${MimeTypes.supportedTypes[mimeType ?: FileUtils.getMimeType(App.instance, uri)]}"
        uploadBinding.fileName.text = fileName
        // Listeners are reset on every preview so they capture the latest uri and fileName.
        uploadBinding.reChoose.setOnClickListener {
            FunReportSdk.getInstance().onEvent("doc_reupload")
            filePicker.launch(null)
        }
        uploadBinding.startTranslate.setOnClickListener {
            FunReportSdk.getInstance().onEvent("doc_start")
            // translateFile runs whenever checkVip calls back, whatever the flag; a true flag only
            // adds the payment report event.
            checkVip(this, "doc") {
                if (it) FunReportSdk.getInstance().onEvent("pay_wd_s")
                translateFile(uri, fileName)
            }
        }
    }

    /**
     * Keeps the more-content entry and its labels from being used while a translation runs.
     */
    private fun setActionsEnabled(enable: Boolean) {
        rootBinding.apply {
            moreContent.isEnabled = enable
            moreTitle.isEnabled = enable
            moreContentTitle.isEnabled = enable
            moreArrow.isEnabled = enable
        }
    }

    // -------------- State Management --------------

    private fun showTranslatingState() {
        // INVISIBLE rather than GONE keeps the buttons' space, so the panel does not change size
        // while the progress shows.
        uploadBinding.apply {
            state.setText(R.string.doc_translating)
            startTranslate.visibility = View.INVISIBLE
            reChoose.visibility = View.INVISIBLE
            recognizeProgress.visibility = View.VISIBLE
            setActionsEnabled(false)
        }
    }

    /**
     * Used after both success and error, to return the panel to its ready-to-translate state.
     */
    private fun applyUploadSuccessState() {
        uploadBinding.apply {
            state.setText(R.string.doc_upload_success)
            startTranslate.visibility = View.VISIBLE
            reChoose.visibility = View.VISIBLE
            recognizeProgress.visibility = View.GONE
            setActionsEnabled(true)
        }
    }

    // -------------- Translate --------------

    private fun translateFile(uri: Uri, fileName: String) {
        showTranslatingState()
        // Both languages are read once at start, so later changes in the bar do not affect a
        // running translation.
        val fromLang = rootBinding.langBar.getFromLang()
        val toLang = rootBinding.langBar.getToLang()
        val translator = getDefaultTranslator()
        translator.translateFile(uri, fileName, fromLang, toLang, object : FileResultListener() {

            override fun onError() {
                applyUploadSuccessState()
                MessageDialog(this@Doc).setContent(getString(R.string.translate_fail)).show()
            }

            override fun onResult(result: DocumentTranslateResult) {
                applyUploadSuccessState()
                // Fields from the result are preferred. When they are null, the requested
                // languages and the source uri string are used instead.
                DocTranslateResult.start(this@Doc, DocTranslation().apply {
                    title = result.fileName
                    dstUrl = result.url
                    format = result.format
                    srcLang = result.fromLang ?: fromLang
                    dstLang = result.toLang ?: toLang
                    srcPath = result.source ?: uri.toString()
                    size = result.size
                })
            }
        })
    }

    // -------------- Record Item View --------------

    private fun createRecordItemView(data: DocTranslation) = ItemRecordDocTranslationBinding.inflate(
        layoutInflater,
        rootBinding.recordList,
        false
    ).apply {
        titleText.text = data.title
        // The icon depends on the record's format, and the language pair is built as one span with
        // a small exchange image between the two names.
        iconImage.setImageResource(MimeTypes.iconFor(data.format))
        fromToText.text = SpanUtils()
            .append(getLangDisplayName(data.srcLang))
            .appendSpace(dpToPx(4))
            .appendImage(R.drawable.exchange_small)
            .appendSpace(dpToPx(4))
            .append(getLangDisplayName(data.dstLang))
            .create()
        sizeText.text = formatFileSize(data.size)

        // Tapping the row reopens the stored result; the button instead downloads the translated
        // file.
        root.setOnClickListener {
            DocTranslateResult.start(this@Doc, data)
        }
        buttonText.setOnClickListener {
            FunReportSdk.getInstance().onEvent("doc_download")
            val fileName = data.getDisplayTitle()
            // The download starts only inside the callback from the write-permission check.
            ensureWriteStoragePermission(this@Doc) {
                FileUtils.downloadToExternalStorage(
                    this@Doc,
                    data.dstUrl,
                    fileName,
                    object : FileUtils.Companion.DownloadListener2 {
                        // Progress updates are ignored; the user only sees the final toast.
                        override fun onProgress(progress: Double) {
                        }

                        override fun onFailure() {
                            showToast(R.string.doc_download_fail)
                        }

                        override fun onSuccess(path: String) {
                            // The success message shows the display title and the downloads folder
                            // path, not the path passed to this callback.
                            showToast(
                                getString(
                                    R.string.doc_download_success,
                                    fileName,
                                    FileUtils.getDownloadsDirPath()
                                )
                            )
                        }
                    }
                )
            }
        }
    }.root

    // -------------- File Pick Contract --------------

    class FilePickContract : ActivityResultContract<Any?, Uri?>() {
        override fun createIntent(context: Context, input: Any?): Intent {
            // Any MIME type can be picked here; filtering happens afterwards in onFileSelected.
            return Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            // A cancelled or failed pick gives null, which onFileSelected ignores.
            return if (resultCode == Activity.RESULT_OK) intent?.data else null
        }
    }
}
