/*
 * Invoked with an optional throwable, it detaches the observer from the owner's lifecycle,
 * whatever that throwable is.
 */
package com.tools.pay

import androidx.lifecycle.LifecycleOwner

internal class RemoveObserverOnDispose(
    private val owner: LifecycleOwner,
    private val observer: ResumeOnStateObserver
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        owner.lifecycle.removeObserver(observer)
    }
}
