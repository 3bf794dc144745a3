/*
 * Base class for a recognition screen that binds a PicTranslation record and its image paths,
 * wires the result footer's buttons and stores the record through AppDatabase. Subclasses supply
 * recognition, results, the prompt text and the mode string. load binds a record, turns a
 * Callbacks block into the Listener, starts recognition through bindListener and then reports
 * onResult. save either overwrites a stored record once the user confirms, or moves the images
 * into the document folder, sums their sizes and inserts a new row. Both save paths post
 * RecordChangedEvent, and events reach the caller only through the Listener set by setListener.
 */
package com.tools.app.translate

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cysalio.translate.master.ui.PicTranslationRecord
import com.tools.app.R
import com.tools.app.RecordChangedEvent
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileUtils
import com.tools.app.common.copyWithToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.postEvent
import com.tools.app.utils.LogUtils
import app.ui.binding.ResultFooterBinding
import phonelogin.dialog.MessageDialog
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

abstract class OcrModule(private val mTag: String, val context: Context) {

    /**
     * Set by load; save fills its id after the first insert.
     */
    var record: PicTranslation? = null
        private set
    /**
     * Replaced by load and save with the paths parsed from the record.
     */
    var images = ArrayList<String>()
    private var fileName = ""
    private var subtitle = ""
    private var hint = ""
    private var ready = true
    var callback: Listener? = null
        private set
    private var bindings: ResultFooterBinding? = null

    abstract fun recognize(image: ArrayList<String>)
    abstract fun reset()
    abstract fun getResults(): List<String>
    abstract fun getSavePath(): String
    abstract fun getPrompt(): String

    abstract fun getMode(): String
    abstract fun startRecognize()

    fun setListener(l: Listener) {
        callback = l
    }

    fun updateFileName(name: String) {
        fileName = name
    }

    open fun exportFile(
        list: List<String>
    ) {
        // This default builds a document path from the name last passed to updateFileName and
        // hands it to the listener without using list.
        val result = FileUtils.createDocFilePath(context, fileName)
        notifyFileReady(File(result))
    }


    /**
     * Builds a new record whose imgPath is a JSON array of the current paths and whose title is
     * "doc-" plus the current epoch milliseconds, with size 0.
     */
    fun createTranslation() = if (images == null) {
        null
    } else {
        val record = PicTranslation()
        record.imgPath = images.let {
            val jsonArray = JSONArray()
            for (str in it) {
                jsonArray.put(str)
            }
            jsonArray.toString()
        }
        record.title = "doc-${System.currentTimeMillis()}"
        record.type = mTag
        record.content = getMode()
        record.size = 0
        LogUtils.logDebug(record.toString())
        record
    }

    fun notifyFileReady(f: File) {
        callback?.onFile(f)
    }

    fun hasRecord() = record != null

    /**
     * A record counts as saved once it has a database id, which the insert branch of save assigns.
     */
    fun isSaved() = record?.let { it.id != null } ?: false

    /**
     * Binds [doc] to this module, registers the callbacks built by [block] and starts recognition.
     */
    fun load(doc: PicTranslation, block: Callbacks.() -> Unit) {
        record = doc
        images = doc.getImgPaths()
        val callbacks = Callbacks()
        callbacks.block()
        setListener(CallbackAdapter(callbacks))
        // Recognition starts before onResult fires, and since record was just set to doc, onResult
        // always receives true here.
        bindListener()
        callback?.onResult(record != null)
    }

    /**
     * jump decides whether the record list screen opens after storing.
     */
    fun save(jump: Boolean = true) {
        // An existing row is overwritten only when the user confirms, and the update refreshes
        // content and createTime but leaves imgPath and size as they were.
        if (isSaved()) {
            val messageDialog = MessageDialog(context)
            messageDialog.setDialogTitle(context.getString(R.string.common_tips))
            messageDialog.setContent(context.getString(R.string.override_tips))
            messageDialog.setRightButton(context.getString(R.string.common_confirm)) {
                record?.let {
                    it.content = getMode()
                    it.createTime = System.currentTimeMillis()
                    AppDatabase.getDatabase().picTranslationDao().update(it)
                    postEvent(RecordChangedEvent)
                    if (jump) PicTranslationRecord.start(context)
                }
            }
            messageDialog.setLeftButton(context.getString(R.string.common_cancel))
            messageDialog.show()
        } else {
            // With no bound record there is nothing to insert, so the call does nothing.
            val record = record ?: return
            images = record.getImgPaths()
            var fileSize = 0L
            // Move every image into the document folder and sum up the moved files' sizes
            record.imgPath = images.let {
                val jsonArray = JSONArray()
                for (str in it) {
                    val file = File(str)
                    val fileName = file.name
                    val convertFile = FileUtils.createDocumentFilePath(context, fileName)
                    // If a move fails, the original path is kept and its size is read from there.
                    val storedPath = if (file.renameTo(File(convertFile))) convertFile else str
                    jsonArray.put(storedPath)
                    // Sizes are read after the move, from wherever the image now is.
                    fileSize += FileUtils.getFileSize(File(storedPath))
                }
                jsonArray.toString()
            }
            record.let {
                it.type = mTag
                it.content = getMode()
                it.size = fileSize
            }
            // Keeping the returned row id makes later calls to save take the update branch.
            record.id = AppDatabase.getDatabase().picTranslationDao().insert(record)
            postEvent(RecordChangedEvent)
            if (jump) PicTranslationRecord.start(context)
        }
    }


    /**
     * Footer clicks are wired on the main dispatcher of the context's lifecycle scope, so context
     * must be a LifecycleOwner or the cast throws ClassCastException.
     */
    fun bindListener() {
        startRecognize()
        bindings?.let { binding ->
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                with(binding) {
                    actionCopy.setOnClickListener {
                        copyWithToast(context, getPrompt(), getSavePath())
                    }
                    actionWord.setOnClickListener {
                        (context as LifecycleOwner).lifecycleScope.launch {
                            var results = getResults()
                            // The default exportFile reports a file through onFile, which the
                            // Callbacks built by load leave null, so that event is dropped.
                            exportFile(results)
                        }
                    }
                    actionPdf.setOnClickListener {
                        (context as LifecycleOwner).lifecycleScope.launch {
                            (context as? BaseActivity)?.showLoading("")
                            // Shows a loading state first, but only when the context is a
                            // BaseActivity.
                            reset()
                        }
                    }
                    actionSave.setOnClickListener {
                        save()
                    }
                }
            }
        }
    }


    /**
     * The setters are private, so a load block can register lambdas only through the onResult and
     * onProgress functions.
     */
    class Callbacks {
        var onProgress: ((curPosition: Int, imgSize: Int, ocrProgress: Float) -> Unit)? = null
            private set
        var onFile: (File.() -> Unit)? = null
            private set
        var onResult: ((success: Boolean) -> Unit)? = null
            private set

        fun onResult(l: (success: Boolean) -> Unit) {
            onResult = l
        }

        fun onProgress(l: (curPosition: Int, imgSize: Int, ocrProgress: Float) -> Unit) {
            onProgress = l
        }
    }

    interface Listener {
        fun onProgress(current: Int, total: Int, percentage: Float)
        fun onFile(f: File)
        fun onResult(result: Boolean)
    }

    /**
     * Forwards each Listener event to the matching lambda when one is set, and does nothing
     * otherwise.
     */
    class CallbackAdapter(private val callbacks: Callbacks) : Listener {
        override fun onProgress(current: Int, total: Int, percentage: Float) {
            callbacks.onProgress?.invoke(current, total, percentage)
        }

        override fun onFile(f: File) {
            callbacks.onFile?.invoke(f)
        }

        override fun onResult(result: Boolean) {
            callbacks.onResult?.invoke(result)
        }
    }

    /**
     * Resumes a suspended caller with the module's results on success and with null on failure.
     * Both lateinit fields must be set before it is invoked or access throws
     * UninitializedPropertyAccessException. It must run at most once, because a continuation can
     * be resumed only once.
     */
    class WaitRecognizeCallback : ((Boolean) -> Unit) {
        internal lateinit var continuation: CancellableContinuation<List<String>?>
        internal lateinit var module: OcrModule

        override fun invoke(success: Boolean) = complete(success)

        fun complete(
            success: Boolean
        ) {
            if (success) {
                continuation.resume(module.getResults())
            } else {
                continuation.resume(null)
            }
        }
    }
}
