/*
 * Shows a finished document translation passed in through the intent and lets the user switch
 * between the translated file (dstUrl) and the source file (srcPath) inside one fragment, chosen
 * by the record's format: a web fragment for text extensions, a PDF fragment for "pdf". onCreate
 * adds that fragment before calling showTranslation, which needs contentFragment to be set. A
 * record whose id is null has not been stored yet; it is inserted into the database when a
 * SaveResultEvent arrives or when the format is unsupported, and DocRecordChangedEvent is then
 * posted.
 */
package com.cysalio.translate.master.a.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.DocTranslateResultV7Binding
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.ui.DocRecord
import com.cysalio.translate.master.ui.Main
import com.tools.app.DocRecordChangedEvent
import com.tools.app.R
import com.tools.app.SaveResultEvent
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileUtils
import com.tools.app.common.MimeTypes
import com.tools.app.common.showToast
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.flowbus.observeEvent
import com.tools.app.flowbus.postEvent
import com.tools.app.ui.LoadFileFragment
import com.tools.app.ui.PdfViewFragment
import com.tools.app.ui.WebFragment
import com.tools.app.utils.LogUtils
import phonelogin.dialog.MessageDialog

/**
 * 文档翻译结果页，可切换查看译文和原文
 */
class DocTranslateResult : BaseActivity() {
    /**
     * Set only by showFragment; while it is null, showTranslation and showOriginal change the tab
     * state but load nothing.
     */
    private var contentFragment: LoadFileFragment? = null

    private fun showFragment(fragment: LoadFileFragment) {
        // The synchronous commit means the fragment is already added when showTranslation calls
        // loadFile on it at the end of onCreate.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.result_content, fragment, "fragment")
            .show(fragment).commitNowAllowingStateLoss()
        contentFragment = fragment
    }

    /**
     * With no extra, an empty DocTranslation is used; an extra of any other Serializable type
     * makes the cast throw.
     */
    private val data by lazy {
        (intent.getSerializableExtra(PARAM_ITEM) ?: DocTranslation()) as DocTranslation
    }

    private val binding by lazy {
        DocTranslateResultV7Binding.inflate(layoutInflater)
    }

    private fun showTranslation() {
        binding.translateTitle.isSelected = true
        binding.originalTitle.isSelected = false
        contentFragment?.loadFile(data.dstUrl, data.format)
    }

    private fun showOriginal() {
        binding.translateTitle.isSelected = false
        binding.originalTitle.isSelected = true
        contentFragment?.loadFile(data.srcPath, data.format)
    }

    private fun isPdf(type: String) = type == "pdf"

    private fun isWebFormat(type: String) = type in MimeTypes.textExtensions

    private fun confirmExit() {
        // A non-null id means the record is already stored, so leaving loses nothing; otherwise
        // the user confirms and is sent to Main.
        if (data.id != null) {
            finish()
            return
        }
        val dialog = MessageDialog(this)
        dialog.setContent(getString(R.string.recognition_result_exit_tips))
        dialog.setRightButton(getString(R.string.ok)) {
            Main.start(this)
            finish()
        }
        dialog.setLeftButton(getString(R.string.cancel))
        dialog.show()
    }

    private fun onUnsupportedFormat() {
        showToast(R.string.doc_x5_unsupported_toast)
        // Only unsaved results are inserted, so reopening a stored record does not duplicate it;
        // the user then lands on the record list.
        if (data.id == null) {
            AppDatabase.getDatabase().docTranslationDao().insertDoc(data)
            postEvent(DocRecordChangedEvent)
        }
        DocRecord.start(this)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        confirmExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        LogUtils.logDebug("showResult=>$data")
        if (data.srcPath.isEmpty()) {
            (data.id ?: -1L).takeIf { it != -1L }?.let {
                AppDatabase.getDatabase().docTranslationDao().deleteByIds(listOf(it))
            }
            showToast(R.string.failed_to_view_pic_record)
            finish()
            return
        }
        when {
            isWebFormat(data.format) -> showFragment(WebFragment())
            isPdf(data.format) -> showFragment(PdfViewFragment())
            else -> onUnsupportedFormat()
        }
        if (data.srcPath.isEmpty()) {
            binding.originalTitle.isEnabled = false
        }
        binding.translateTitle.setOnClickListener {
            showTranslation()
        }
        binding.originalTitle.setOnClickListener {
            showOriginal()
        }

        binding.back.setOnClickListener {
            confirmExit()
        }
        binding.download.setOnClickListener {
            FunReportSdk.getInstance().onEvent("doc_result_download")
            val name = data.getDisplayTitle()
            // The download runs only after write-storage permission is granted; the success toast
            // shows the display title and the downloads folder path.
            ensureWriteStoragePermission(this) {
                FileUtils.downloadToExternalStorage(this,
                    data.dstUrl,
                    name,
                    object :
                        FileUtils.Companion.DownloadListener2 {
                        override fun onProgress(progress: Double) {
                        }

                        override fun onSuccess(path: String) {
                            showToast(
                                getString(
                                    R.string.doc_download_success, name,
                                    FileUtils.getDownloadsDirPath()
                                )
                            )
                        }

                        override fun onFailure() {
                            showToast(R.string.doc_download_fail)
                        }
                    })
            }
        }
        observeEvent<SaveResultEvent> {
            // Records that already have an id ignore the save event, so each result is inserted at
            // most once.
            if (data.id != null) {
                return@observeEvent
            }
            AppDatabase.getDatabase().docTranslationDao().insertDoc(data)
            postEvent(DocRecordChangedEvent)
            finish()
        }
        // Runs after the fragment is chosen, so the translated file is what appears first.
        showTranslation()

        FunReportSdk.getInstance().onEvent("zjsm_wd_p")
    }

    companion object {
        private const val PARAM_ITEM = "param_item"
        fun start(context: Context, item: DocTranslation) {
            val intent = Intent(context, DocTranslateResult::class.java)
            LogUtils.logDebug("show=>$item")
            intent.putExtra(PARAM_ITEM, item)
            context.startActivity(intent)
        }
    }
}
