/*
 * Displays a finished document translation whose DocTranslation record arrives serialized in the
 * intent, rendering either the translated or the original file in one fragment picked by format. A
 * record whose id is null counts as unsaved: it is inserted into the database and
 * DocRecordChangedEvent is posted before the record list opens. onCreate must create the fragment
 * before showTranslated runs, because both tab handlers do nothing while it is null. Back, the
 * back button, save and the SaveResultEvent observer all branch on whether id is null.
 */
package com.cysalio.translate.master.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.DocTranslateResultBinding
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.DocRecordChangedEvent
import com.tools.app.SaveResultEvent
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileUtils
import com.tools.app.common.MimeTypes
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.flowbus.observeEvent
import com.tools.app.flowbus.postEvent
import com.tools.app.ui.LoadFileFragment
import com.tools.app.ui.PdfViewFragment
import com.tools.app.ui.WebFragment
import com.tools.app.utils.LogUtils
import phonelogin.dialog.MessageDialog

class DocTranslateResult : BaseActivity() {
    private val binding by lazy { DocTranslateResultBinding.inflate(layoutInflater) }
    /**
     * With no extra, an empty DocTranslation is used; its empty srcPath then closes the screen in
     * onCreate.
     */
    private val item: DocTranslation by lazy {
        (intent.getSerializableExtra("param_item") ?: DocTranslation()) as DocTranslation
    }
    /**
     * Stays null for unsupported formats, so the tab handlers become no-ops.
     */
    private var fragment: LoadFileFragment? = null

    private fun showFragment(fragment: LoadFileFragment) {
        // The commit runs synchronously, so the fragment is already added when showTranslated
        // calls loadFile at the end of onCreate.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.result_content, fragment, "fragment")
            .show(fragment)
            .commitNowAllowingStateLoss()
        this.fragment = fragment
    }

    private fun showTranslated() {
        binding.translateTitle.isSelected = true
        binding.originalTitle.isSelected = false
        // Both tabs pass the same format; only the source differs, dstUrl here and srcPath for the
        // original.
        fragment?.loadFile(item.dstUrl, item.format)
    }

    private fun showOriginal() {
        binding.translateTitle.isSelected = false
        binding.originalTitle.isSelected = true
        fragment?.loadFile(item.srcPath, item.format)
    }

    private fun isPdf(type: String): Boolean {
        // Exact, case-sensitive match, so "PDF" falls through to the unsupported path.
        return "pdf" == type
    }

    private fun isWebSupported(type: String): Boolean {
        // Checked before isPdf in onCreate, so a format in textExtensions always gets WebFragment.
        return MimeTypes.textExtensions.contains(type)
    }

    private fun confirmExit() {
        // Unsaved results ask before leaving and return to the main page
        if (item.id == null) {
            val dialog = MessageDialog(this)
            dialog.setContent(getString(R.string.recognition_result_exit_tips))
            dialog.setRightButton(getString(R.string.ok)) {
                Main.start(this)
                finish()
            }
            dialog.setLeftButton(getString(R.string.cancel))
            dialog.show()
        } else {
            finish()
        }
    }

    /**
     * A new record is still stored, so it shows up in the record list that replaces this screen.
     */
    private fun handleUnsupported() {
        showToast(R.string.doc_x5_unsupported_toast)
        if (item.id == null) {
            AppDatabase.getDatabase().docTranslationDao().insertDoc(item)
            postEvent(DocRecordChangedEvent)
        }
        DocRecord.start(this)
        finish()
    }

    /**
     * Inserts without checking id; the save button only calls this when id is null.
     */
    private fun saveAndFinish() {
        AppDatabase.getDatabase().docTranslationDao().insertDoc(item)
        postEvent(DocRecordChangedEvent)
        DocRecord.start(this)
        finish()
    }

    override fun onBackPressed() {
        confirmExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        LogUtils.logDebug("showResult=>$item")
        // A record with no source path cannot be shown; a stored one is removed, e.g. id 7 gives
        // deleteByIds([7]), while a null id becomes -1 and nothing is deleted.
        if (item.srcPath.isEmpty()) {
            val id = item.id ?: -1L
            if (id != -1L) {
                AppDatabase.getDatabase().docTranslationDao().deleteByIds(listOf(id))
            }
            showToast(R.string.failed_to_view_pic_record)
            finish()
            return
        }

        if (isWebSupported(item.format)) {
            showFragment(WebFragment())
        } else if (isPdf(item.format)) {
            showFragment(PdfViewFragment())
        } else {
            // This finishes the activity, but onCreate keeps going; showTranslated then does
            // nothing because fragment is still null.
            handleUnsupported()
        }

        binding.history.setOnClickListener {
            FunReportSdk.getInstance().onEvent("doc_result_mydoc")
            DocRecord.start(this)
        }

        if (item.srcPath.isEmpty()) {
            binding.originalTitle.isEnabled = false
        }

        binding.translateTitle.setOnClickListener { showTranslated() }
        binding.originalTitle.setOnClickListener { showOriginal() }
        binding.back.setOnClickListener { confirmExit() }
        binding.save.setOnClickListener {
            FunReportSdk.getInstance().onEvent("doc_result_save")
            if (item.id != null) {
                finish()
            } else {
                saveAndFinish()
            }
        }
        binding.download.setOnClickListener {
            FunReportSdk.getInstance().onEvent("doc_result_download")
            val name = item.getDisplayTitle()
            // The download starts only once write-storage permission is granted, and the file is
            // named by the display title.
            ensureWriteStoragePermission(this) {
                val url = item.dstUrl
                FileUtils.downloadToExternalStorage(this, url, name, object : FileUtils.Companion.DownloadListener2 {
                    override fun onProgress(progress: Double) {}

                    override fun onFailure() {
                        showToast(R.string.doc_download_fail)
                    }

                    override fun onSuccess(path: String) {
                        // The toast names the downloads directory, not the path passed to
                        // onSuccess.
                        showToast(getString(R.string.doc_download_success, name, FileUtils.getDownloadsDirPath()))
                    }
                })
            }
        }

        // Another screen can post SaveResultEvent to close this one; a new result is saved first,
        // while a saved one stays open.
        observeEvent(SaveResultEvent) {
            if (item.id == null) {
                AppDatabase.getDatabase().docTranslationDao().insertDoc(item)
                postEvent(DocRecordChangedEvent)
                finish()
            }
        }
        // Opens on the translated tab by default, which needs the fragment created above.
        showTranslated()
        FunReportSdk.getInstance().onEvent("zjsm_wd_p")
    }

    companion object {
        /**
         * The item goes in as a Serializable extra under "param_item", the key the item property
         * reads.
         */
        fun start(context: Context, item: DocTranslation) {
            val intent = Intent(context, DocTranslateResult::class.java)
            LogUtils.logDebug("show=>$item")
            intent.putExtra("param_item", item)
            context.startActivity(intent)
        }
    }
}
