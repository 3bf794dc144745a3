/*
 * Keeps one recorded countdown coroutine per LifecycleOwner, run in that owner's lifecycleScope.
 * startCommon replaces any earlier one, and on completion reports cancellation and clears the
 * entry.
 */
package com.tools.app

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 倒计时管理类
 *
 * @see startCommon
 * @see cancelCountDown
 */
object CountDownManager {
    /**
     * Notified by invokeCircleTick, not by startCommon.
     */
    val listeners: MutableSet<TickListener> = mutableSetOf()
    internal val jobs: MutableMap<LifecycleOwner, Job?> = mutableMapOf()

    fun startCommon(
        lifecycleOwner: LifecycleOwner,
        total: Long,
        interval: Long,
        onTick: (Long) -> Unit,
        onFinish: (Boolean) -> Unit
    ) {
        cancelCountDown(lifecycleOwner)
        val job = lifecycleOwner.lifecycleScope.launch {
            flow {
                // interval must be positive. With total 1000 and interval 300, the emitted values
                // are 1000, 700, 400 and 100, never 0.
                for (value in total downTo 0 step interval) {
                    emit(value)
                    delay(interval)
                }
            }.onEach {
                onTick(it)
            }.collect()
        }
        // Stored before the completion handler is added, since a job that is already finished
        // runs the handler at once.
        jobs[lifecycleOwner] = job
        job.invokeOnCompletion {
            // True only for cancellation, including the owner's scope ending. Normal completion
            // passes null, which gives false.
            onFinish(it is CancellationException)
            // A cancelled older job can finish after its replacement is stored, so this check
            // keeps the replacement's entry.
            if (jobs[lifecycleOwner] === job) {
                jobs[lifecycleOwner] = null
                jobs.remove(lifecycleOwner)
            }
        }
    }

    fun cancelCountDown(lifecycleOwner: LifecycleOwner) {
        jobs[lifecycleOwner]?.cancel()
    }

    interface TickListener {
        fun onTick(interval: Long)
    }
}
