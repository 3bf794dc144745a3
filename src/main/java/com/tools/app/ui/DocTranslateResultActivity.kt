/*
 * Shows a finished document translation, where the user can switch a viewer between the original
 * and translated files, save the record, download the translated file, or leave. The record
 * arrives as a serialized extra through start(). A null id means it is not yet stored in the
 * database. The save, unsupported-format and record-changed paths insert it and track a save
 * event. Exit without saving asks for confirmation first. A record with no translated path is
 * removed and the screen closes at once.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.ActivityDocTranslateResultBinding
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.DebugLog
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.EventTracker
import com.lalala.translate.tools.RecordEvents
import com.lalala.translate.tools.TrackingEvents
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileUtils
import com.tools.app.common.MimeTypes
import com.tools.app.common.runWithStoragePermission
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation

class DocTranslateResultActivity : BaseActivity() {
    private val binding by lazy { ActivityDocTranslateResultBinding.inflate(layoutInflater) }
    /**
     * Read once on first use. If the extra is missing, an empty DocTranslation is used instead,
     * whose id is assumed null and so treated as unsaved.
     */
    private val mData by lazy { (intent.getSerializableExtra(PARAM_ITEM) ?: DocTranslation()) as DocTranslation }
    /**
     * Set only by showFragment. It stays null for unsupported formats, so showOriginal and
     * showTranslated then load nothing.
     */
    private var contentFragment: LoadFileFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        DebugLog.log("showResult=>$mData")
        // A record without a translated file cannot be shown. A stored one is deleted, and the
        // return skips all later setup.
        if (mData.translatedPath.isEmpty()) {
            // A null id maps to -1, which skips the delete because nothing was stored.
            val deleteId = mData.id ?: -1L
            if (deleteId != -1L) {
                AppDatabase.getInstance().docTranslationDao().deleteByIds(listOf(deleteId))
            }
            DimenUtils.showToast(R.string.failed_to_view_pic_record)
            finish()
            return
        }
        when {
            isWebType(mData.format) -> showFragment(WebFragment())
            isPdf(mData.format) -> showFragment(PdfViewFragment())
            else -> handleUnsupported()
        }
        binding.myDocButton.setOnClickListener(::onMyDocClick)
        if (mData.translatedPath.isEmpty()) {
            binding.translatedButton.isEnabled = false
        }
        binding.originalButton.setOnClickListener(::onOriginalClick)
        binding.translatedButton.setOnClickListener(::onTranslatedClick)
        binding.backButton.setOnClickListener(::onBackClick)
        binding.saveButton.setOnClickListener(::onSaveClick)
        binding.downloadButton.setOnClickListener(::onDownloadClick)
        // When records change while this one is still unsaved, it is inserted and the screen
        // closes. Stored records ignore the event.
        EventTracker.observe(this, RecordEvents.RECORD_CHANGED){
            if (null == mData.id){
                AppDatabase.getInstance().docTranslationDao().insert(mData)
                EventTracker.track(TrackingEvents.DOC_RECORD_SAVE)
                finish()
            }
        }
        // Runs after showFragment has set contentFragment, so the original file is the first
        // content shown.
        showOriginal()
        FunReportSdk.jyfyb()
            .jyfyh("zjsm_wd_p")
    }

    private fun showFragment(fragment: LoadFileFragment) {
        supportFragmentManager.jyfyq()
            .jyfyw(true)
            .jyfyb(R.id.result_content, fragment, "fragment")
            .jyfyx(fragment)
            .jyfyk()
        // Kept so the original and translated buttons can reload content into the same viewer.
        contentFragment = fragment
    }

    /**
     * The two buttons' selected states are kept opposite. Both views load with the record's single
     * format.
     */
    private fun showOriginal() {
        binding.originalButton.isSelected = true
        binding.translatedButton.isSelected = false
        contentFragment?.loadContent(mData.originalPath, mData.format)
    }

    private fun showTranslated() {
        binding.originalButton.isSelected = false
        binding.translatedButton.isSelected = true
        contentFragment?.loadContent(mData.translatedPath, mData.format)
    }

    /**
     * Exact, case-sensitive match: "PDF" is not treated as pdf.
     */
    private fun isPdf(type: String): Boolean =
        type == "pdf"

    private fun isWebType(type: String): Boolean =
        MimeTypes.LanguageListHolder.webTypes.contains(type)

    private fun onMyDocClick(view: View) {
        FunReportSdk.jyfyb()
            .jyfyh("doc_result_mydoc")
        DocRecordActivity.LAUNCHER.start(this)
    }

    private fun onOriginalClick(view: View) {
        showOriginal()
    }

    private fun onTranslatedClick(view: View) {
        showTranslated()
    }

    private fun onBackClick(view: View) {
        confirmExit()
    }

    private fun onSaveClick(view: View) {
        FunReportSdk.jyfyb()
            .jyfyh("doc_result_save")
        // A stored record just closes. An unsaved one is inserted and the record list opens.
        if (mData.id != null) {
            finish()
        } else {
            saveAndFinish()
        }
    }

    private fun onDownloadClick(view: View) {
        FunReportSdk.jyfyb()
            .jyfyh("doc_result_download")
        val fileName = mData.fileName
        // Runs only once storage permission is granted. Progress is ignored, and the success toast
        // shows the file name and the download folder.
        runWithStoragePermission {
            // The translated file is downloaded under the record's file name.
            FileUtils.downloadFile(this, mData.translatedPath, fileName, object :FileUtils.Companion.DownloadListener{
                override fun onProgress(progress: Double) {
                }

                override fun onSuccess(path: String) {
                    DimenUtils.showToast(getString(R.string.doc_download_success, fileName, FileUtils.getDownloadDir()))
                }

                override fun onFailure() {
                    DimenUtils.showToast(R.string.doc_download_fail)
                }

            })
        }
    }

    private fun confirmExit() {
        // Leaving an unsaved record needs confirmation. Confirming opens MainActivity without
        // inserting, so the result is discarded.
        if (null == mData.id) {
            ConfirmDialog(this).apply {
                setMessage(getString(R.string.recognition_result_exit_tips))
                setPositiveButton(getString(R.string.ok), ::onExitConfirmed)
                setNegativeButton(getString(R.string.cancel))
            }.show()
        } else {
            finish()
        }
    }

    private fun onExitConfirmed(view: View) {
        MainActivity.Launcher.start(this)
        finish()
    }

    /**
     * An unsupported format still gets its record saved, if unsaved, before control moves to the
     * record list.
     */
    private fun handleUnsupported() {
        DimenUtils.showToast(R.string.doc_x5_unsupported_toast)
        if (mData.id == null) {
            AppDatabase.getInstance().docTranslationDao().insert(mData)
            EventTracker.track(TrackingEvents.DOC_RECORD_SAVE)
        }
        DocRecordActivity.LAUNCHER.start(this)
        finish()
    }

    private fun saveAndFinish() {
        // Inserts without checking the id. Its only caller, onSaveClick, reaches here just when
        // the id is null.
        AppDatabase.getInstance().docTranslationDao().insert(mData)
        EventTracker.track(TrackingEvents.DOC_RECORD_SAVE)
        DocRecordActivity.LAUNCHER.start(this)
        finish()
    }

    override fun onBackPressed() {
        // System back follows the same confirm path as the back button.
        confirmExit()
    }

    companion object {
        private const val PARAM_ITEM = "param_item"

        fun start(context: Context, item: DocTranslation) {
            DebugLog.log("show=>$item")
            val intent = Intent(context, DocTranslateResultActivity::class.java)
            // The item travels as a Serializable extra under PARAM_ITEM, which mData reads back.
            intent.putExtra(PARAM_ITEM, item)
            context.startActivity(intent)
        }
    }
}
