/*
 * The error argument is ignored, so the job leaves BaiduTranslator.jobs whether it succeeded,
 * failed or was cancelled.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

// Drops the finished picture translation job from the tracked jobs.
internal class PicTranslateJobCompletion(val job: Job) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        BaiduTranslator.jobs.remove(job)
    }
}
