/*
 * Shows a document translation and lets the user switch between the translated file and the
 * original inside a viewer fragment chosen by the record's format. The DocTranslation arrives as a
 * serializable intent extra through launch. onCreate checks it, then either shows WebFragment or
 * PdfViewFragment, or sends other formats to the record list. A record whose id is null counts as
 * unsaved. Leaving it asks for confirmation, while the SAVE_AND_CLOSE event or an unsupported
 * format inserts it and posts RECORD_SAVED. The download button saves the translated file under
 * the record's file name.
 */
package com.tools.app.v7ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.ActivityDocTranslateResultV7Binding
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.DebugLog
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.EventTracker
import com.lalala.translate.tools.PageEvents
import com.lalala.translate.tools.TrackingEvents
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileUtils
import com.tools.app.common.MimeTypes
import com.tools.app.common.runWithPermission
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.ui.DocRecordActivity
import com.tools.app.ui.LoadFileFragment
import com.tools.app.ui.MainActivity
import com.tools.app.ui.PdfViewFragment
import com.tools.app.ui.WebFragment

class DocTranslateResultActivity : BaseActivity() {

    companion object Launcher {
        /**
         * Stores the record under "param_item", the same key data reads back, so both must change
         * together.
         */
        fun launch(context: Context, item: DocTranslation) {
            val intent = Intent(context, DocTranslateResultActivity::class.java)
            DebugLog.debug("show=>${item}")
            intent.putExtra("param_item", item)
            context.startActivity(intent)
        }
    }

    /**
     * Set only by showFragment, so it stays null when onCreate returns early or the format is
     * unsupported, and the tab handlers' loadFile calls then do nothing.
     */
    private var fragment: LoadFileFragment? = null
    private val binding by lazy { ActivityDocTranslateResultV7Binding.jyfyd(layoutInflater) }
    /**
     * Falls back to a default-constructed DocTranslation when the extra is missing, so later code
     * never handles null.
     */
    private val data: DocTranslation by lazy { (intent.getSerializableExtra("param_item") as DocTranslation?) ?: DocTranslation()  }


    /**
     * 显示用于加载文件的 Fragment。
     * @param fragment 要显示的 Fragment 对象
     */
    private fun showFragment(fragment: LoadFileFragment) {
        supportFragmentManager
            .jyfyq()
            .jyfyw(true)
            .jyfyb(R.id.result_content, fragment, "fragment")
            .jyfyx(fragment)
            .jyfyk()
        // Kept so both tabs can reload the same fragment with a different path.
        this.fragment = fragment
    }

    /**
     * 显示翻译结果。
     */
    private fun showTranslation() {
        binding.translationTab.isSelected = true
        binding.originalTab.isSelected = false
        // Both tabs pass the same data.format, since the fragment type was picked from it.
        fragment?.loadFile(data.translatedPath, data.format)
    }

    /**
     * 显示原始数据。
     */
    private fun showOriginal() {
        binding.translationTab.isSelected = false
        binding.originalTab.isSelected = true
        fragment?.loadFile(data.originalPath, data.format)
    }

    /**
     * 检查输入的类型是否为 PDF。
     * @param type 文件类型
     * @return 如果类型为 PDF，则返回 true，否则返回 false
     */
    private fun isPdf(type: String): Boolean {
        return type == "pdf"
    }

    /**
     * 检查输入的类型是否为网页类型，若为网页返回true，否则返回false
     * @param type 文件类型
     * @return 是否为网页类型
     */
    private fun isWebType(type: String): Boolean {
        // Exact string membership in the web format list, with no case folding.
        return type in MimeTypes.LanguageListHolder.webFormats()
    }
    override fun onBackPressed() {
        confirmExit()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        DebugLog.debug("showResult=>${data}")
        if (data.originalPath.isEmpty()) {
            //没有可显示的内容，删除历史记录
            val vid = data.id ?: -1L
            if (vid != -1L) {
                AppDatabase.getInstance().docTranslationDao().deleteByIds(listOf(vid))
            }
            DimenUtils.showToast(R.string.failed_to_view_pic_record)
            finish()
            return
        }
        // Web formats are checked before pdf, and any other format goes to showUnsupported, which
        // finishes the activity.
        if (isWebType(data.format)) {
            showFragment(WebFragment())
        } else if (isPdf(data.format)) {
            showFragment(PdfViewFragment())
        } else {
            showUnsupported()
        }

        if (data.originalPath.isEmpty()) {
            binding.originalTab.isEnabled = false
        }
        binding.translationTab.setOnClickListener(::onTranslationClick)
        binding.originalTab.setOnClickListener(::onOriginalClick)
        binding.backButton.setOnClickListener(::onBackClick)
        binding.downloadButton.setOnClickListener(::onDownloadClick)
        // Only an unsaved record, one with a null id, is inserted and closed on this event, so a
        // stored record is never inserted a second time here.
        EventTracker.observe(this, PageEvents.SAVE_AND_CLOSE) {
            if (data.id == null) {
                AppDatabase.getInstance().docTranslationDao().insert(data)
                //插入数据库
                EventTracker.post(TrackingEvents.RECORD_SAVED)
                finish()
            }
        }
        // The translation tab is the default view whenever a fragment was shown.
        showTranslation()
        // Track view event.
        FunReportSdk.jyfyb().jyfyh("zjsm_wd_p")
    }

    private fun onTranslationClick(view: View) {
        showTranslation()
    }

    private fun onOriginalClick(view: View) {
        showOriginal()
    }

    private fun onBackClick(view: View) {
        confirmExit()
    }
    /**
     * 提示暂不支持该格式，未保存的记录写入数据库，然后打开历史记录界面
     */
    private fun showUnsupported() {
        DimenUtils.showToast(R.string.doc_x5_unsupported_toast)
        // Saving before opening the record list lets the user find this translation there.
        if (data.id == null) {
            //插入数据库
            AppDatabase.getInstance().docTranslationDao().insert(data)
            EventTracker.post(TrackingEvents.RECORD_SAVED)
        }
        DocRecordActivity.LAUNCHER.start(this)
        finish()
    }

    private fun onDownloadClick(view: View) {
        // Track download button click event.
        FunReportSdk.jyfyb().jyfyh("doc_result_download")
        // The record's file name is both the target name and the name shown in the success toast.
        val savePath = data.fileName

        runWithPermission {
            // The save happens inside the runWithPermission block, and progress updates are
            // ignored.
            FileUtils.saveFile(this, data.translatedPath, savePath, object : FileUtils.Companion.DownloadListener {
                override fun onProgress(progress: Double) {}

                override fun onFailure() {
                    DimenUtils.showToast(R.string.doc_download_fail)
                }

                override fun onSuccess(path: String) {
                    // The toast shows the directory from saveDirPath rather than the path passed
                    // to onSuccess.
                    val realPath = FileUtils.saveDirPath()
                    val text = getString(R.string.doc_download_success, savePath, realPath)
                    DimenUtils.showTextToast(text)
                }

            })
        }
    }

    private fun confirmExit() {
        // Both the system back key and the back button come here: unsaved records prompt first,
        // and saved ones just close.
        if (data.id == null) {
            ConfirmDialog(this).apply {
                setContent(getString(R.string.recognition_result_exit_tips))
                // Confirming opens MainActivity instead of returning to the previous screen, and
                // the cancel button has no action attached.
                setConfirmButton(getString(R.string.ok), ::returnToMain)
                setCancelButton(getString(R.string.cancel))
            }.show()
        } else {
            finish()
        }
    }

    private fun returnToMain(view: View) {
        MainActivity.launcher.start(this)
        finish()
    }
}
