/*
 * Helpers that turn an event into a name string and hand it to FlowBusCore, for both observing and
 * posting. A String is used as the name itself; any other object is named by its class's simple
 * name. Observers and posters therefore meet only when they resolve to the same name.
 */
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
    // Simple names drop the package, so same-named classes in different packages share one event
    // name.
    val eventName = if (event is String) event else event::class.java.simpleName
    FlowBusCore.observeEvent(this, eventName, minActiveState, dispatcher, isSticky, onReceived)
}

/**
 * Observes the event named by its class [T]; the callback gets the posted value.
 */
inline fun <reified T : Any> LifecycleOwner.observeEvent(
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    isSticky: Boolean = false,
    noinline onReceived: (t: Any) -> Unit
) {
    FlowBusCore.observeEvent(this, T::class.java.simpleName, minActiveState, dispatcher, isSticky, onReceived)
}

/**
 * A non-inline form with fixed defaults: STARTED, Dispatchers.Main.immediate, and no sticky
 * delivery.
 */
fun observeEvent(
    lifecycleOwner: LifecycleOwner,
    event: Any,
    onReceived: (t: Any) -> Unit
) {
    val eventName = if (event is String) event else event::class.java.simpleName
    FlowBusCore.observeEvent(lifecycleOwner, eventName, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false, onReceived)
}

/**
 * Only the derived name, the value and timeMillis reach FlowBusCore; the event object itself is
 * not sent.
 */
inline fun postEvent(
    event: Any,
    value: Any? = null,
    timeMillis: Long = 0
) {
    val eventName = if (event is String) event else event::class.java.simpleName
    FlowBusCore.postEvent(eventName, value, timeMillis)
}
