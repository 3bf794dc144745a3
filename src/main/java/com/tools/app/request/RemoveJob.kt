/*
 * Removes the given job, which may be null, from ApiTranslator's shared jobs collection.
 */
package com.tools.app.request

import kotlinx.coroutines.Job

fun removeJob(job: Job?) {
    ApiTranslator.jobs.remove(job)
}
