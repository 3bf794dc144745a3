/*
 * Suspends the caller until the Activity has paused and then resumed again, then launches
 * AlipayChannel.pollSubscribeResult in the Activity's lifecycleScope and resumes with that Job. A
 * lifecycle observer drives the resume, and a cancellation handler removes the observer. Any of
 * these ends in onFailure, which reports -4 to signCallback and clears it: destruction before that
 * resume, a failed launch, an Activity that is not a LifecycleOwner, or cancellation.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tools.pay.AlipayChannel
import com.tools.pay.PaySdkCore
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

// openAliCyclePaySignPage 的挂起逻辑：Activity 暂停后再次恢复时启动协程等待签约结果；
// 失败时以 -4 通知支付回调并清空回调。
class OpenSignPageCoroutine(private val activity: Activity) {

    suspend fun run() {
        // runCatching also catches CancellationException, so cancelling the caller reports -4 as
        // well.
        PaySdkCore.runCatching {
            suspendCancellableCoroutine<Job> { continuation ->
                val activityOwner = activity as LifecycleOwner
                // addObserver replays ON_RESUME at once to an Activity that is already resumed;
                // this flag makes that first resume be ignored until an ON_PAUSE has been seen.
                val paused = Ref.BooleanRef()
                val observer = LifecycleResumeObserver(paused, activityOwner, continuation, activity)
                activityOwner.lifecycle.addObserver(observer)
                continuation.invokeOnCancellation(ObserverRemover(activityOwner, observer))
            }
        }.onFailure {
            AlipayChannel.signCallback?.onFailed(-4, null)
            AlipayChannel.signCallback = null
        }
    }

    // Activity 暂停后再次恢复时，启动等待签约结果的协程并恢复挂起。
    private class LifecycleResumeObserver(
        private val paused: Ref.BooleanRef,
        private val owner: LifecycleOwner,
        private val continuation: CancellableContinuation<Job>,
        private val activity: Activity,
    ) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    paused.element = true // 记录已经暂停过
                }
                Lifecycle.Event.ON_RESUME -> {
                    if (!paused.element) return
                    owner.lifecycle.removeObserver(this) // 暂停后再次恢复时移除监听
                    // run returns once the polling Job is launched, not when polling ends; an
                    // exception thrown by launch becomes the failure result.
                    if (continuation.isActive) {
                        runCatching {
                            (activity as LifecycleOwner).lifecycleScope.launch {
                                CycleSignPageWaiter().run()
                            }
                        }.let { (continuation::resumeWith)(it) }
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    owner.lifecycle.removeObserver(this) // destroy 时直接移除
                    if (continuation.isActive) {
                        // The Activity was destroyed before pausing and resuming again, and this
                        // failure leads to the -4 report in run.
                        continuation.resumeWith(Result.failure(LifecycleDestroyedException()))
                    }
                }
                else -> {}
            }
        }
    }

    // 取消时移除生命周期监听。
    private class ObserverRemover(
        private val owner: LifecycleOwner,
        private val observer: LifecycleResumeObserver,
    ) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            // Runs when the continuation is cancelled, so the observer stops watching the
            // Activity.
            owner.lifecycle.removeObserver(observer)
        }
    }

    // 在独立协程中等待签约页结果。
    private class CycleSignPageWaiter {
        suspend fun run() {
            with(AlipayChannel) { pollSubscribeResult() }
        }
    }
}
