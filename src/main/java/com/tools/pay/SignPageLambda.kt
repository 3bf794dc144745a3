/*
 * Suspends until an observer on the Activity's lifecycle resumes the coroutine, and removes that
 * observer if the coroutine is cancelled. Any failure, such as the Activity not being a
 * LifecycleOwner, emits -4 to the payment result flow.
 */
package com.tools.pay

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.q1_2
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SignPageLambda(
    private val savedActivity: Activity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val owner = savedActivity as LifecycleOwner
            suspendCancellableCoroutine<q1_2> { continuation ->
                // 监听 Activity 生命周期, 由观察者恢复挂起的协程
                val hasResumed = Ref.BooleanRef()
                val observer = ResumeOnStateObserver(hasResumed, owner, continuation, savedActivity)
                owner.lifecycle.addObserver(observer)
                // 协程取消时移除监听
                continuation.invokeOnCancellation(RemoveObserverOnDispose(owner, observer))
            }
        }.onFailure {
            // Nothing is emitted when the flow is null.
            PayCoreFlowHolder.payResultFlow?.tryEmit(-4)
        }
    }
}
