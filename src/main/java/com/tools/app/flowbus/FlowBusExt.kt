package com.tools.app.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

inline fun LifecycleOwner.observeEvent(
    event: Any,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    isSticky: Boolean = false,
    noinline onReceived: (t: Any?) -> Unit
) {
    val eventName = if (event is String) event else event::class.java.simpleName
    FlowBusCore.instance.observeEvent(this, eventName, minActiveState, dispatcher, isSticky, onReceived)
}

inline fun postEvent(
    event: Any,
    value: Any? = null,
    timeMillis: Long = 0
) {
    val eventName = if (event is String) event else event::class.java.simpleName
    FlowBusCore.instance.postEvent(eventName, value, timeMillis)
}
