/*
 * Deletes the file at the given path only when the coroutine ended by cancellation; normal
 * completion and other failures keep it.
 */
package com.tools.app.request

import com.tools.app.utils.FileDeleter
import java.util.concurrent.CancellationException

internal class CancelDeleteHandler(
    val path: String
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause is CancellationException) {
            FileDeleter.delete(path)
        }
    }
}
