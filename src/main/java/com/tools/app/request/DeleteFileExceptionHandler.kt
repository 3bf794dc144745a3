/*
 * Coroutine exception handler that deletes the file at its path when any uncaught exception
 * reaches it, ignoring which exception it was.
 */
package com.tools.app.request

import com.tools.app.utils.FileDeleter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DeleteFileExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val path: String
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        FileDeleter.delete(path)
    }
}
