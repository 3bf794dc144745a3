/*
 * Completion handler taking the job's cause that drops the owner's CountDownManager.jobs entry
 * whatever the cause.
 */
package com.tools.app

import androidx.lifecycle.LifecycleOwner

private class CircleCountDownFinish(private val owner: LifecycleOwner) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        CountDownManager.jobs[owner] = null
        CountDownManager.jobs.remove(owner)
    }
}
