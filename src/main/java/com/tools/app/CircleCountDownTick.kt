/*
 * Calls onTick on every registered listener, passing the same interval.
 */
package com.tools.app

internal suspend fun invokeCircleTick(interval: Long) {
    CountDownManager.listeners.forEach {
        it.onTick(interval)
    }
}
