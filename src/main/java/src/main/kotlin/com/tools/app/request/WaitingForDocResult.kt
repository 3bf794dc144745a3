/*
 * Polls the doc-translation query endpoint for one task id for as long as the scope stays active.
 * Each round posts the id and reads the status at result.data. On "Succeeded" or "Failed", it
 * reports to the listener on the main thread and then cancels the scope. Any other status, an
 * empty response or an exception goes to retryDocPolling along with the shared counters.
 */
package com.tools.app.request

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tools.app.common.gson
import com.tools.app.common.increaseUsage
import com.tools.app.net.toJsonRequestBody
import com.tools.app.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.Request
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.waitingForDocResult(listener: FileResultListener, id: String) {
    // IntRef boxes let retryDocPolling receive the same mutable counters on every round.
    val counter = Ref.IntRef()
    val errorCounter = Ref.IntRef()
    // cancel() makes isActive false, so the loop exits at its next check after a final status.
    while (isActive) {
        counter.element++
        LogUtils.logDebug("doc translate waitingForResult ${counter.element}")
        runCatching {
            val result = BaiduTranslator.okhttp
                .newCall(
                    Request.Builder()
                        .url(BaiduTranslator.baseUrl + "/rpc/2.0/mt/v2/doc-translation/query")
                        .post(mapOf("id" to id).toJsonRequestBody())
                        .build()
                )
                .execute()
                .apply { increaseUsage() }
                .takeIf { it.isSuccessful }
                ?.body?.string()
                ?: ""
            // Both a non-2xx response and a null body collapse to "", so both count as an error
            // here.
            if (result.isEmpty()) {
                errorCounter.element += 1
                retryDocPolling(
                    counter,
                    errorCounter,
                    this,
                    listener
                )
                return@runCatching
            }
            // If "result" or "data" is missing, this throws, and onFailure counts the round as an
            // error.
            val response = gson()
                .fromJson(result, JsonObject::class.java)
                .getAsJsonObject("result")
                .getAsJsonObject("data")
            // A missing status gives null and falls to the else branch, the same as an unfinished
            // task.
            when (
                response
                    .get("status")
                    ?.asString
            ) {
                "Succeeded" -> {
                    val files: JsonArray = response
                        .getAsJsonObject("output")
                        .getAsJsonArray("files")
                    // Only the first output file is used; an empty files array throws and is
                    // counted as an error.
                    val target = gson().fromJson(files.get(0).toString(), DocumentTranslateResult::class.java)
                    target.source = listener.taskId
                    withContext(Dispatchers.Main) {
                        deliverDocResult(listener, target)
                    }
                    cancel()
                }

                "Failed" -> {
                    withContext(Dispatchers.Main) {
                        notifyDocError(listener)
                    }
                    cancel()
                }

                else -> {
                    // Task still in progress: wait without counting it as an error
                    retryDocPolling(
                        counter,
                        errorCounter,
                        this,
                        listener
                    )
                }
            }
        }.onFailure {
            // Only thrown failures and empty responses raise errorCounter; in-progress statuses do
            // not.
            errorCounter.element += 1
            retryDocPolling(
                counter,
                errorCounter,
                this,
                listener
            )
        }
    }
}
