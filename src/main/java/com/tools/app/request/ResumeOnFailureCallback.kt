/*
 * Task failure callback that passes the exception to a waiting coroutine as Result.failure,
 * through resumeIfActive.
 */
package com.tools.app.request

import com.tools.app.common.resumeIfActive
import kotlinx.coroutines.CancellableContinuation

internal class ResumeOnFailureCallback(
    private val continuation: CancellableContinuation<Result<String?>>
) : tasks.TaskCallbacks.OnFailureCallback {
    override fun onFailure(exception: Exception) {
        continuation.resumeIfActive(Result.failure(exception))
    }
}
