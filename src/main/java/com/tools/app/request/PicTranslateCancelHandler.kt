/*
 * Ignores the completion cause and removes its job from ApiTranslator.jobs when invoked.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

internal class PicTranslateCancelHandler(
    private val job: Job
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        ApiTranslator.jobs.remove(job)
    }
}
