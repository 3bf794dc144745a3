/*
 * Bridges lifecycle events to a suspended continuation. A shared BooleanRef records that a pause
 * happened, and only a later resume completes the continuation with a Job launched in the
 * activity's lifecycleScope that awaits the sign result. Destruction instead fails the
 * continuation with LifecycleDestroyedException. Both outcomes remove the observer first, and the
 * isActive check skips resuming a continuation that already completed or was cancelled.
 */
package com.tools.pay

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

// Resumes the continuation once the owner comes back to the foreground after having been paused.
internal class ResumeOnStateObserver(
    private val paused: Ref.BooleanRef,
    private val owner: LifecycleOwner,
    private val continuation: CancellableContinuation<Job>,
    private val activity: Activity
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                paused.element = true
            }
            Lifecycle.Event.ON_RESUME -> {
                // A resume with no pause before it, such as the first one after registration, is
                // ignored.
                if (paused.element) {
                    owner.lifecycle.removeObserver(this)
                    if (continuation.isActive) {
                        // runCatching turns a failing cast or launch into an exceptional resume
                        // instead of a thrown exception.
                        continuation.resumeWith(
                            runCatching {
                                (activity as LifecycleOwner).lifecycleScope.launch { PayCoreFlowHolder.awaitSign() }
                            }
                        )
                    }
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                owner.lifecycle.removeObserver(this)
                if (continuation.isActive) {
                    continuation.resumeWithException(LifecycleDestroyedException())
                }
            }
            else -> {}
        }
    }
}
