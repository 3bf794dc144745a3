/*
 * Thin wrappers over android.util.Log that use one fixed tag, except logDebugTagged and logError,
 * which take their own; @JvmStatic lets Java call them as static methods. writeToFile uses the
 * file that initLogFile sets, so text written before initLogFile runs is dropped.
 */
package com.tools.app.utils

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Debug log to logcat, plus a log file for crash details once initLogFile has run.
 */
object LogUtils {
    private const val TAG = "translator"
    private var logFile: File? = null

    @JvmStatic
    fun logDebug(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun logDebugTagged(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun logInfo(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun logAll(vararg values: Any?) {
        // Values are joined with single spaces, and a null value prints as "null".
        Log.d(TAG, values.joinToString(" "))
    }

    @JvmStatic
    fun logError(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }

    @JvmStatic
    fun initLogFile(context: Context) {
        // Only the path is set here; the log folder is created on the first write.
        logFile = File(context.filesDir, "log/crash.log")
    }

    @JvmStatic
    fun writeToFile(text: String) {
        val file = logFile ?: return
        // Any I/O failure is swallowed so that logging never throws into its caller.
        runCatching {
            file.parentFile?.mkdirs()
            // Locale.US keeps the timestamp in ASCII digits whatever the device language.
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
            file.appendText("$time $text\n")
        }
    }
}
