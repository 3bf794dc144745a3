/*
 * Runs a named-event bus over shared flows, keeping one non-sticky and one sticky flow per event
 * name, each created on first use. postEvent emits to both flows of a name after an optional
 * delay. Observers collect one of them while a lifecycle is at least a given state, or with no
 * lifecycle, and hand each value to a callback on a chosen dispatcher. The consuming observer
 * overwrites a value with nullSentinel once handled, so observers that skip the sentinel won't see
 * it again.
 */
package com.tools.app.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.tools.app.utils.LogUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * FlowBus核心工具类
 * 提供事件总线功能的核心实现，支持生命周期感知的事件发布和订阅
 */
object FlowBusCore {
    private val scope = MainScope()
    private val events = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyEvents = HashMap<String, MutableSharedFlow<Any>>()

    /** 标记事件已被消费的占位值，观察者收到时忽略 */
    private val nullSentinel = Any()

    /**
     * 生命周期感知的事件观察
     */
    @PublishedApi
    internal fun <T : Any> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ) {
        LogUtils.logDebugTagged("FlowBusCore", "observe Event:$eventName")
        lifecycleOwner.lifecycleScope.launch {
            // The collection is paused while the lifecycle is below minState and ends when the
            // lifecycle is destroyed.
            lifecycleOwner.lifecycle.whenStateAtLeast(minState) {
                getEventFlow(eventName, isSticky).collectLatest {
                    if (it != nullSentinel) {
                        launch(dispatcher) { invokeReceived(it, onReceived) }
                    }
                }
            }
        }
    }

    /**
     * 生命周期感知的事件观察（事件消费版本）
     */
    internal fun observeEventConsumed(
        lifecycleOwner: LifecycleOwner,
        minState: Lifecycle.State,
        eventName: String,
        isSticky: Boolean,
        dispatcher: CoroutineDispatcher,
        onReceived: (Any) -> Unit
    ) {
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.whenStateAtLeast(minState) {
                val flow = getEventFlow(eventName, isSticky)
                flow.collectLatest {
                    if (it != nullSentinel) {
                        launch(dispatcher) { invokeReceived(it, onReceived) }
                        // On a sticky flow this replaces the replayed value, so observers that
                        // attach later skip it rather than handling it again.
                        flow.emit(nullSentinel)
                    }
                }
            }
        }
    }

    /**
     * 生命周期无感知的事件观察
     */
    suspend fun <T : Any> observeWithoutLifecycle(
        eventName: String,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ) {
        // Shared flows never complete, so this suspends until the calling coroutine is cancelled.
        getEventFlow(eventName, isSticky).collect { invokeReceived(it, onReceived) }
    }

    /**
     * 分发事件
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> invokeReceived(value: Any?, onReceived: (T) -> Unit) {
        try {
            // A mismatch between T and the posted type shows up as an exception inside the
            // callback and is logged like any other failure.
            onReceived.invoke(value as T)
        } catch (e: Exception) {
            LogUtils.logError("FlowBusCore", e)
        }
    }

    /**
     * 获取事件Flow
     */
    @Synchronized
    internal fun getEventFlow(eventName: String, isSticky: Boolean): MutableSharedFlow<Any> {
        // Sticky flows replay their last value (replay 1); plain ones replay nothing (replay 0).
        // Both have one buffer slot and drop the oldest value, so emit never suspends.
        return (if (isSticky) stickyEvents[eventName] else events[eventName]) ?: MutableSharedFlow<Any>(
            if (isSticky) 1 else 0, 1, BufferOverflow.DROP_OLDEST
        ).also {
            if (isSticky) stickyEvents[eventName] = it else events[eventName] = it
        }
    }

    /**
     * 发布事件
     */
    fun postEvent(
        eventName: String,
        value: Any?,
        timeMillis: Long
    ) {
        LogUtils.logDebugTagged("FlowBusCore", "post Event:$eventName , value = $value")
        listOfNotNull(
            getEventFlow(eventName, false), getEventFlow(eventName, true)
        ).forEach { flow ->
            scope.launch {
                delay(timeMillis)
                // A null value is posted as a new Any, which is not nullSentinel, so observers
                // still receive it.
                flow.emit(value ?: Any())
            }
        }
    }
}
