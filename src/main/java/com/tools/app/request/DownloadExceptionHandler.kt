/*
 * Coroutine exception handler for a language-package download: it logs the error, calls the task's
 * onStart, removes the task from ApiTranslator.downloadListeners by its message, and clears
 * progress to 0 and success to null.
 */
package com.tools.app.request

import com.tools.app.utils.LogUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DownloadExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val listener: TranslateTask
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtils.logDebug("downloadOfflineLangPackage $exception ")
        listener.onStart()
        ApiTranslator.downloadListeners.remove(listener.message)
        listener.progress = 0f
        listener.success = null
    }
}
