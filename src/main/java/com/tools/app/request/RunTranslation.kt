/*
 * Sends text to the Baidu translation endpoint with source language auto-detected, then passes
 * parsed text pairs or a failure to the callback. The request blocks the calling thread, and
 * errors go to Main.
 */
package com.tools.app.request

import com.google.gson.JsonObject
import com.tools.app.common.gson
import com.tools.app.common.increaseUsage
import com.tools.app.net.toJsonRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun runTranslation(
    input: String,
    listener: TextTranslateCallback,
    toLang: String,
) {
    // If the gate returns false, no request is sent and only notifyFinish runs.
    if (!TPApi.queryAiSolution(input)) {
        notifyFinish(listener)
        return
    }
    val fail: suspend () -> Unit = {
        withContext(Dispatchers.Main) { listener.onError() }
    }
    try {
        val params = mapOf("from" to "auto", "to" to toLang, "q" to input)
        val resp = BaiduTranslator.okhttp.newCall(
            Request.Builder()
                .url(BaiduTranslator.baseUrl + "/rpc/2.0/mt/texttrans/v1")
                .post(params.toJsonRequestBody())
                .build(),
        ).execute()
        // Usage is counted for every response received, including non-success statuses.
        increaseUsage()
        // A non-success status or a missing body becomes an empty string, which leads to fail.
        val body = if (resp.isSuccessful) resp.body?.string() ?: "" else ""
        if (body.isNotEmpty()) {
            val obj = gson().fromJson(body, JsonObject::class.java).getAsJsonObject("result")
            val from = obj.get("from")?.asString ?: "zh"
            val to = obj.get("to")?.asString ?: "en"
            val arr = obj.getAsJsonArray("trans_result")
            // A missing trans_result array yields an empty list, not an error.
            val results = arr?.map {
                TextTranslateResult(
                    it.asJsonObject["src"].asString,
                    it.asJsonObject["dst"].asString,
                )
            } ?: emptyList()
            notifyResult(listener, from, to, results)
        } else fail()
    } catch (e: Throwable) {
        fail()
    }
}
