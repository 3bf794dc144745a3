/*
 * Handles one document polling step: it gives up once past its limits, and otherwise waits before
 * the next attempt.
 */
package com.tools.app.request

import com.tools.app.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal suspend fun retryDocPolling(
    pendingCount: Ref.IntRef,
    errorCount: Ref.IntRef,
    scope: CoroutineScope,
    listener: FileResultListener,
) {
    // The limits are exclusive, so 151 pending checks or 11 errors stop polling, while 150 and 10
    // still wait.
    if (pendingCount.element > 150 || errorCount.element > 10) {
        LogUtils.logDebug("doc translate waitingForResult cancel")
        withContext(Dispatchers.Main) { listener.onError() }
        scope.cancel()
    } else {
        // Two-second gap between polls while under the limits.
        delay(2000L)
    }
}
