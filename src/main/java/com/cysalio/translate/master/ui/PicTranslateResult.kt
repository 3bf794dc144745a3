/*
 * Shows the translated result of a recognized picture document and lets the user flip between an
 * image view and a text view, copy, save, export and share it. onCreate reads the document and
 * languages from the intent and creates the OcrPicTranslateModule. Only after that does it wire
 * the footer, restore the saved result and listen for language changes, because each of those
 * steps uses the lateinit module and the document. The module holds the translation state; this
 * activity swaps the child view inside resultContent and asks the module to bind it. Word and PDF
 * exports end in shareFile, which hands the produced file to other apps.
 */
package com.cysalio.translate.master.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.PicTranslateImageResultBinding
import app.ui.binding.PicTranslateResultBinding
import app.ui.binding.PicTranslateTextResultBinding
import app.ui.binding.ResultFooterBinding
import com.cysalio.translate.master.ui.view.TranslateTitleBar
import com.tools.app.FinishPageEvent
import com.tools.app.R
import com.tools.app.SaveEvent
import com.tools.app.base.BaseActivity
import com.tools.app.common.DocumentExporter
import com.tools.app.common.FileUtils
import com.tools.app.common.copyWithToast
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.observeEvent
import com.tools.app.translate.CallbackForwarder
import com.tools.app.translate.OcrModule
import com.tools.app.translate.OcrPicTranslateModule
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import phonelogin.dialog.MessageDialog

@Deprecated("not use")
class PicTranslateResult : BaseActivity() {
    /**
     * The bindings are inflated lazily and kept for the activity's lifetime, so switching views
     * reattaches the same instances rather than inflating new ones.
     */
    private val activityBinding by lazy {
        PicTranslateResultBinding.inflate(layoutInflater)
    }
    private val footerBinding by lazy {
        ResultFooterBinding.inflate(layoutInflater)
    }
    private val imageResultBinding by lazy {
        PicTranslateImageResultBinding.inflate(layoutInflater)
    }
    private val textResultBinding by lazy {
        PicTranslateTextResultBinding.inflate(layoutInflater)
    }


    private lateinit var module: OcrPicTranslateModule
    private var document: PicTranslation? = null
    /**
     * These are the image paths taken from the document in onCreate. startTranslation asserts they
     * are non-null, so it must not run before onCreate has set them.
     */
    private var sourceTexts: ArrayList<String>? = null
    private var targetLang: String = "zh"
    private var sourceLang: String = "zh"

    /**
     * This is true while the image pager is shown. The convert button flips it, and the
     * translation callback reads it to choose which view to rebind. Other classes can read it but
     * only this class can change it.
     */
    var showingImage = true
        private set


    /**
     * Export callbacks call this, so it switches to the main dispatcher before it dismisses the
     * loading dialog and starts another activity.
     */
    private fun shareFile(file: File) {
        lifecycleScope.launch(Dispatchers.Main) {
            dismissLoading()

            // The authority is the package name plus a fixed suffix. It must match a FileProvider
            // declared in the manifest, and the file must lie under one of that provider's
            // configured paths, or getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(
                this@PicTranslateResult,
                "${packageName}.translator.FILE_PROVIDER",
                file
            )

            val intent = Intent(Intent.ACTION_SEND)
            intent.setDataAndType(uri, "application/octet-stream")
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // The grant flags let the receiving app read and write the content URI it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    private fun initLayout() {
        // The container is cleared first so that repeated calls do not stack a second footer.
        activityBinding.bottomLayout.removeAllViews()
        activityBinding.bottomLayout.addView(
            footerBinding.root,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        )

        footerBinding.actionConvert.setOnClickListener {
            // The flag is flipped before the branch tests it. For example, starting from true, a
            // tap sets it to false, shows the text view and relabels the button to convert back to
            // the image.
            showingImage = !showingImage
            if (showingImage) {
                showImageResult()
                footerBinding.actionConvert.setText(R.string.result_operation_convert_to_text)
                footerBinding.actionConvert.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_op_show_text, 0, 0
                )
            } else {
                showTextResult()
                footerBinding.actionConvert.setText(R.string.result_operation_convert_to_image)
                footerBinding.actionConvert.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_op_show_image, 0, 0
                )
            }

        }
        footerBinding.actionCopy.setOnClickListener {
            // Copies the module's prompt text and uses the module's save path as the clip label.
            copyWithToast(this, module.getPrompt(), label = module.getSavePath())
        }
        footerBinding.actionSave.setOnClickListener {
            module.save()
        }
        footerBinding.actionPdf.setOnClickListener {
            lifecycleScope.launch {
                showLoading("")
                val filePath = FileUtils.createPdfFilePath(this@PicTranslateResult, "")
                val e = DocumentExporter()
                e.savePdf(listOf(module.getPrompt()), filePath)
                dismissLoading()
                shareFile(File(filePath))
            }
        }
        footerBinding.actionWord.setOnClickListener {
            // The loading dialog is dismissed inside shareFile once the module reports the
            // exported path.
            showLoading("")
            lifecycleScope.launch {
                module.exportWord(object : OcrPicTranslateModule.ExportCallback {
                    override fun onExported(path: String) {
                        shareFile(File(path))
                    }

                })
            }
        }
        // Replaces the export listener set above
        footerBinding.actionPdf.setOnClickListener {
            showLoading("")
            lifecycleScope.launch {
                module.exportPdf(object : OcrPicTranslateModule.ExportCallback {
                    override fun onExported(path: String) {
                        shareFile(File(path))
                    }

                })
            }
        }

        activityBinding.history.setOnClickListener {
            PicTranslationRecord.start(this)
        }
    }

    private fun restoreSavedResult() {
        // Asserts the document is set; onCreate returns before this call when the document is
        // missing. Once loading finishes, the title bar shows the module's languages, which may
        // differ from the ones passed in the intent.
        module.load(document!!) {
            onResult {
                activityBinding.topBar.dstLanguage = module.targetLang
                activityBinding.topBar.srcLanguage = module.sourceLang
                showImageResult()
            }
        }
    }

    private fun bindLanguageChange() {
        activityBinding.topBar.setLanguageChangedListener(object :
            TranslateTitleBar.OnLanguageChangedListener {
            // startTranslation overwrites these values with the title bar's current languages, so
            // the bar's values are the ones that take effect.
            override fun onLanguageChanged(src: String, dst: String) {
                module.sourceLang = src
                module.targetLang = dst
                startTranslation()
            }
        })
    }

    private fun showImageResult() {
        // The container is rebuilt only when the image view is not already its child. Repeated
        // calls keep the same view but still rebind the pager with the module's current data.
        if (activityBinding.resultContent.indexOfChild(imageResultBinding.root) == -1) {
            activityBinding.resultContent.removeAllViews()
            activityBinding.resultContent.addView(
                imageResultBinding.root,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        module.bindImagePager(imageResultBinding)
    }

    private fun showTextResult() {
        // Uses the same swap rule as showImageResult, applied to the text view.
        if (activityBinding.resultContent.indexOfChild(textResultBinding.root) == -1) {
            activityBinding.resultContent.removeAllViews()
            activityBinding.resultContent.addView(
                textResultBinding.root,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        module.bindResultView(textResultBinding)
    }

    private fun startTranslation() {
        showLoading(getString(R.string.translate_loading))
        // The languages come from the title bar, not from the listener arguments.
        module.sourceLang = activityBinding.topBar.srcLang
        module.targetLang = activityBinding.topBar.dstLang
        // When the source and target languages are identical, translation is skipped: the loading
        // dialog closes and the current result stays on screen.
        if (activityBinding.topBar.srcLang == activityBinding.topBar.dstLang) {
            dismissLoading()
            return
        }
        val texts = sourceTexts!!
        // A new listener is set on every call. On success it rebinds whichever view showingImage
        // selects at that moment; on failure it only hides the loading dialog.
        module.setListener(CallbackForwarder(OcrModule.Callbacks().apply {
            onResult { success ->
                dismissLoading()
                if (success) {
                    if (showingImage) {
                        module.bindImagePager(imageResultBinding)
                    } else {
                        module.bindResultView(textResultBinding)
                    }
                }
            }
        }))
        module.recognize(texts)
    }


    fun confirmExit() {
        // A document without an id asks for confirmation before leaving. Confirming opens Main and
        // finishes this activity, while cancel keeps the user here. A document with an id finishes
        // at once.
        if (document!!.id == null) {
            MessageDialog(this).apply {
                setContent(getString(R.string.recognition_result_exit_tips))
                setRightButton(getString(R.string.ok)) {
                    Main.start(this@PicTranslateResult)
                    finish()
                }
                setLeftButton(getString(R.string.cancel))
            }.show()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        // The back button always goes through confirmExit instead of the default finish.
        confirmExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityBinding.root)
        // The intent values replace the field initializers. A missing target falls back to zh and
        // a missing source to auto.
        targetLang = intent.getStringExtra("lang_to") ?: "zh"
        sourceLang = intent.getStringExtra("lang_from") ?: "auto"
        document = intent.getSerializableExtra("recognized_doc") as? PicTranslation

        // The module is created before any method below touches it, since it is lateinit.
        module = OcrPicTranslateModule("TRANSLATE", this)
        module.targetLang = targetLang
        module.sourceLang = sourceLang

        activityBinding.topBar.srcLanguage = sourceLang
        activityBinding.topBar.dstLanguage = targetLang // 设置目标语种

        // A missing extra, or one that is not a PicTranslation, finishes the activity and returns.
        // In that case the footer, listeners and event observers are never set up.
        val d = document ?: return finish()
        module.updateFileName(d.title)
        sourceTexts = d.getImgPaths()
        initLayout()
        restoreSavedResult()
        bindLanguageChange()
        observeEvent(FinishPageEvent) {
            finish()
        }
        observeEvent(SaveEvent) {
            // A save event saves only when the module reports that nothing has been saved yet,
            // passing false to save.
            if (!module.isSaved()) {
                module.save(false)
            }
        }
    }

    companion object Launcher {
        /**
         * The extra keys used here must match the ones onCreate reads.
         */
        fun start(context: Context, doc: PicTranslation, from: String, to: String) {
            context.startActivity(Intent(context, PicTranslateResult::class.java).apply {
                putExtra("recognized_doc", doc)
                putExtra("lang_from", from)
                putExtra("lang_to", to)
            })
        }
    }
}
