/*
 * Emits total, then each value interval lower down to zero, waiting interval milliseconds after
 * each.
 */
package com.tools.app

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

internal fun circleCountDownFlow(interval: Long, total: Long) = flow {
    for (i in total downTo 0 step interval) {
        emit(i)
        delay(interval)
    }
}
