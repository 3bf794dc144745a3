package com.tools.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

private suspend fun CoroutineScope.circleCountDownJob() {
    // Ticks every 100 ms across 240 hours, which is 864,000,000 ms.
    circleCountDownFlow(100, 240 * 60 * 60 * 1000L).onEach {
        // Listeners receive the tick interval, not the emitted value
        invokeCircleTick(100)
    }.collect()
}
