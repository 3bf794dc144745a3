package com.tools.app.request

import kotlinx.coroutines.jyfybk_2

internal class SpeechTranslateCancelHandler(private val job: jyfybk_2) :
    Function1<Throwable?, Unit> {
    /**
     * Drops the job from pending calls whatever the cause, including null.
     */
    override fun invoke(cause: Throwable?) {
        ApiTranslator.pendingCalls().remove(job)
    }

}
