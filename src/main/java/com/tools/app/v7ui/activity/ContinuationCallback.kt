/*
 * Bridges a translation callback to a suspended coroutine: an error resumes it with null, and a
 * result resumes it with that result.
 */
package com.tools.app.v7ui.activity

import com.tools.app.request.DocumentTranslateCallback
import com.tools.app.request.ImageTranslateResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation with the translation result, or with null on error.
 */
internal class ContinuationCallback(
    private val continuation: CancellableContinuation<ImageTranslateResult?>
) : DocumentTranslateCallback {
    override fun onError() {
        // The isActive check skips a continuation that was cancelled or already resumed, because a
        // second resume throws.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onTranslated(result: ImageTranslateResult) {
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
