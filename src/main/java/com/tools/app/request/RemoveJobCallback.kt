/*
 * Removes its job from BaiduTranslator.jobs when invoked, ignoring the cause.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

internal class RemoveJobCallback(private val job: Job) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        BaiduTranslator.jobs.remove(job)
    }
}
