/*
 * When invoked, removes its job from ApiTranslator.jobs whatever the cause, including null on
 * normal completion.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

internal class SpeechTranslateCancelHandler(private val job: Job) :
    Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        ApiTranslator.jobs.remove(job)
    }

}
