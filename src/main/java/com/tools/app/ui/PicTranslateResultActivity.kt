/*
 * Shows the result of a picture translation for a PicTranslation passed in the launching Intent,
 * and hands rendering, recognition, translation and export to an OcrPicTranslateModule. onCreate
 * reads the extras, builds the module, sets the title bar languages and loads the document's text.
 * Only after that does it wire the footer buttons, load the saved result and listen for language
 * changes. The toggle swaps the content area between an image layout and a text layout, and the
 * module binds each one. Both export paths end in shareFile, which sends the produced file through
 * a FileProvider URI.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.lalala.translate.tools.ActivityPicTranslateResultBinding
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.DispatcherProvider
import com.lalala.translate.tools.EventTracker
import com.lalala.translate.tools.LayoutOcrTextResultFooterBinding
import com.lalala.translate.tools.LayoutPicTranslateImageResultBinding
import com.lalala.translate.tools.LayoutPicTranslateTextResultBinding
import com.lalala.translate.tools.LifecycleEvents
import com.lalala.translate.tools.TrackingEvents
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileUtils
import com.tools.app.common.TextExporter
import com.tools.app.common.copyText
import com.tools.app.db.PicTranslation
import com.tools.app.translate.OcrModule
import com.tools.app.translate.OcrPicTranslateModule
import com.tools.app.translate.TranslateCallbackAdapter
import com.tools.app.ui.view.TranslateTitleBar
import java.io.File
import kotlinx.coroutines.launch

/**
 * 图片翻译结果界面
 */

@Deprecated("not use")
class PicTranslateResultActivity : BaseActivity() {

    /**
     * Each layout is inflated once, on first use, and then reused, so switching between image and
     * text re-attaches the same view instances instead of inflating new ones.
     */
    private val activityBinding by lazy {
        ActivityPicTranslateResultBinding.inflate(layoutInflater)
    }

    private val footerBinding by lazy {
        LayoutOcrTextResultFooterBinding.inflate(layoutInflater)
    }

    private val imageResultBinding by lazy {
        LayoutPicTranslateImageResultBinding.inflate(layoutInflater)
    }

    private val textResultBinding by lazy {
        LayoutPicTranslateTextResultBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in onCreate before initViews and the listeners run; any handler that ran earlier
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var mModule: OcrPicTranslateModule

    /**
     * These defaults are overwritten in onCreate from the extras, where a missing source language
     * becomes "auto" rather than "zh".
     */
    private var targetLang: String = "zh"
    private var sourceLang: String = "zh"

    /**
     * Filled from document.texts() in onCreate and dereferenced with !! in startTranslating, which
     * relies on that order.
     */
    private var recognizedTexts = null as ArrayList<String>?

    private var document = null as PicTranslation?

    private fun initViews() {
        activityBinding.apply {
            // Clearing first keeps the container holding only the footer root.
            footerContainer.removeAllViews()
            footerContainer.addView(
                footerBinding.root,
                ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        footerBinding.toggleButton.setOnClickListener {
            onToggleClick(it)
        }
        footerBinding.copyButton.setOnClickListener {
            onCopyClick(it)
        }
        footerBinding.recognizeButton.setOnClickListener {
            onRecognizeClick(it)
        }
        footerBinding.exportButton.setOnClickListener {
            onExportTextClick(it)
        }
        footerBinding.exportImageButton.setOnClickListener {
            onExportImageClick(it)
        }
        // A view keeps only one click listener, so this replaces the one set above and
        // exportButton ends up running onShareClick.
        footerBinding.exportButton.setOnClickListener {
            onShareClick(it)
        }
        activityBinding.historyButton.setOnClickListener {
            onHistoryClick(it)
        }
    }

    /**
     * Starts true because loadSavedResult shows the image layout first.
     */
    private var showingImage = true

    /**
     * The flag is flipped before branching. Going from true to false shows the text layout and
     * relabels the button to offer a switch back to the image.
     */
    private fun onToggleClick(view: View) {
        showingImage = !showingImage
        if (showingImage) {
            showImageResult()
            footerBinding.apply {
                toggleButton.setText(R.string.result_operation_convert_to_text)
                toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_show_text, 0, 0)
            }
        } else {
            showTextResult()
            footerBinding.apply {
                toggleButton.setText(R.string.result_operation_convert_to_image)
                toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_op_show_image, 0, 0)
            }
        }
    }

    private fun onCopyClick(view: View) {
        copyText(this, mModule.resultText(), beforeCopy = mModule.copyTitle())
    }

    private fun onRecognizeClick(view: View) {
        mModule.recognize()
    }

    private fun onExportTextClick(view: View) {
        // The temp file is written inside the coroutine. The loading indicator is cleared here and
        // again in shareFile.
        lifecycleScope.launch {
            showLoading("")
            val path = FileUtils.newTempPath(this@PicTranslateResultActivity, "")
            TextExporter().export(listOf(mModule.resultText()), path)
            dismissLoading()
            shareFile(File(path))
        }
    }

    private fun onExportImageClick(view: View) {
        // The loading indicator is shown before launching and is only cleared when the module
        // hands back a path and shareFile runs.
        showLoading("")
        lifecycleScope.launch {
            mModule.exportImage(object: OcrPicTranslateModule.PathCallback {
                override fun onPathReady(path: String) {
                    shareFile(File(path))
                }
            })
        }
    }

    private fun onShareClick(view: View) {
        showLoading("")
        lifecycleScope.launch {
            mModule.shareImage(object : OcrPicTranslateModule.PathCallback {
                override fun onPathReady(path: String) {
                    shareFile(File(path))
                }
            })
        }
    }

    private fun onHistoryClick(view: View) {
        PicTranslationRecordActivity.start(this)
    }

    private fun loadSavedResult() {
        // Called only after onCreate has returned early on a null document. When the saved result
        // arrives, the title bar takes the module's languages and the image layout is shown.
        mModule.setSavedResult(document!!) {
            onResult {
                activityBinding.titleBar.dstLanguage = mModule.targetLang
                activityBinding.titleBar.srcLanguage = mModule.sourceLang
                showImageResult()
            }
        }
    }

    private fun onExitConfirmed(view: View) {
        MainActivity.restart(this)
        finish()
    }

    private fun shareFile(file: File) {
        // Runs on the IO dispatcher. The authority is the package name plus a fixed suffix, and it
        // has to match a FileProvider declared for the app or getUriForFile throws.
        lifecycleScope.launch(DispatcherProvider.io()) {
            dismissLoading()
            val uri = FileProvider.getUriForFile(this@PicTranslateResultActivity, "$packageName.translator.FILE_PROVIDER", file)
            val intent = Intent(Intent.ACTION_SEND)

            // The stream URI uses a generic MIME type. The grant flags give the receiving app
            // access to the URI, and NEW_TASK is added to the Intent.
            intent.setDataAndType(uri, "application/octet-stream")
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            startActivity(intent)
        }
    }

    private fun setupLanguageListener() {
        // The new pair is written to the module, but startTranslating then re-reads both languages
        // from the title bar.
        activityBinding.titleBar.languageChangedListener = object : TranslateTitleBar.LanguageChangedListener {
            override fun onLanguageChanged(src: String, dst: String) {
                mModule.sourceLang = src
                mModule.targetLang = dst
                startTranslating()
            }

        }
    }

    private fun showImageResult() {
        // indexOfChild returns -1 when the layout is not attached. Only then is the container
        // cleared and the layout added; otherwise the layout is just rebound.
        if (activityBinding.resultContent.indexOfChild(imageResultBinding.root) == -1) {
            activityBinding.resultContent.removeAllViews()
            activityBinding.resultContent.addView(imageResultBinding.root, ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }
        mModule.bindImage(imageResultBinding)
    }

    private fun showTextResult() {
        if (activityBinding.resultContent.indexOfChild(textResultBinding.root) == -1) {
            activityBinding.resultContent.removeAllViews()
            activityBinding.resultContent.addView(textResultBinding.root, ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }
        mModule.bindText(textResultBinding)
    }

    private fun startTranslating() {
        showLoading(getString(R.string.translate_loading))
        mModule.apply {
            // The module takes the languages from the title bar. If both match, for example "en"
            // to "en", loading is cleared and nothing is translated.
            sourceLang = activityBinding.titleBar.srcLang
            targetLang = activityBinding.titleBar.dstLang
        }
        if (activityBinding.titleBar.srcLang == activityBinding.titleBar.dstLang) {
            dismissLoading()
            return
        }

        val texts = recognizedTexts!!

        // The adapter wraps a ResultHolder. On completion it always clears loading, and only on
        // success does it rebind whichever layout isShowingImage reports.
        mModule.setTranslateCallback(TranslateCallbackAdapter(OcrModule.ResultHolder().apply {
            onResult {
                dismissLoading()
                if (it) {
                    if (isShowingImage()) mModule.bindImage(imageResultBinding) else mModule.bindText(textResultBinding)
                }
            }
        }))

        mModule.translate(texts)
    }

    fun isShowingImage(): Boolean {
        return showingImage
    }

    fun confirmExit() {
        // A null savedPath leads to a confirm dialog, and confirming restarts MainActivity and
        // finishes. Any saved path simply finishes.
        if (document!!.savedPath() == null) {
            ConfirmDialog(this).apply {
                setContent(getString(R.string.recognition_result_exit_tips))
                setPositiveButton(getString(R.string.ok)) { onExitConfirmed(it) }
                setNegativeButton(getString(R.string.cancel))
                show()
            }
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        confirmExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityBinding.root)
        targetLang = intent.getStringExtra("lang_to")  ?: "zh"
        sourceLang = intent.getStringExtra("lang_from") ?: "auto"
        // Read under the same keys that Launcher.start writes.
        document = intent.getSerializableExtra("recognized_doc") as PicTranslation

        mModule = OcrPicTranslateModule("TRANSLATE", this)
        mModule.targetLang = targetLang
        mModule.sourceLang = sourceLang

        activityBinding.titleBar.apply {
            srcLanguage = sourceLang
            dstLanguage = targetLang
        }

        // With no document, the activity closes before any text is loaded or any listener is
        // wired.
        if (document == null) {
            finish()
            return
        }

        // The module receives the document's whole text, while recognizedTexts keeps the per-item
        // list that translate later receives.
        mModule.loadText(document!!.text())
        recognizedTexts = document!!.texts()

        initViews()
        loadSavedResult()
        setupLanguageListener()

        // ON_CLOSE finishes the activity. On each resume, recognition reruns with false while the
        // module reports nothing loaded.
        EventTracker.track(this, TrackingEvents.ON_CLOSE) { finish() }
        EventTracker.track(this, LifecycleEvents.ON_RESUME) {
            // recognize again when no result has been loaded yet
            if (!mModule.isLoaded()) {
                mModule.recognize(false)
            }
        }
    }

    companion object Launcher {
        /**
         * Packs the document and both language codes into the extras that onCreate reads, with
         * from as the source and to as the target.
         */
        fun start(context: Context, doc: PicTranslation, from: String, to: String) {
            Intent(context, PicTranslateResultActivity::class.java).apply {
                putExtra("recognized_doc", doc)
                putExtra("lang_from", from)
                putExtra("lang_to", to)
                context.startActivity(this)
            }
        }
    }
}
