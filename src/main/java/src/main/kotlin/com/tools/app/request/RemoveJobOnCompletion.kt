/*
 * Completion callback that removes its own job from BaiduTranslator.jobs, whatever the exception.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

internal class RemoveJobOnCompletion(
    private val job: Job,
) : (Throwable?) -> Unit {
    override fun invoke(exception: Throwable?) {
        BaiduTranslator.jobs.remove(job)
    }
}
