/*
 * Posts text to the /v1/mt/text endpoint, parses the JSON reply and reports the outcome through
 * the notify helpers, which run the callback on the main dispatcher.
 */
package com.tools.app.request

import com.google.gson.JsonObject
import com.tools.app.common.gson
import com.tools.app.common.increaseUsage
import com.tools.app.net.toJsonRequestBody
import okhttp3.Request

// ================== 文本翻译 ==================
suspend fun ApiTranslator.translateText(
    input: String,
    toLang: String,
    listener: TextTranslateCallback
) {

    // If this check returns false, no request is sent and the listener only gets onFinish.
    if (TPApi.queryAiSolution(input)) {
        try {
            val params = mapOf(
                "to_lang" to toLang,
                "text" to input
            )
            // execute() blocks the current thread until the response arrives.
            val response = okhttp.newCall(
                Request.Builder()
                    .url(baseUrl + "/v1/mt/text")
                    .post(params.toJsonRequestBody())
                    .build()
            ).execute()
            // Usage is counted before success is checked, so HTTP error replies count too.
            increaseUsage()
            if (response.isSuccessful) {
                val body = response.body?.string() ?: ""
                if (body.isEmpty()) {
                    notifyError(listener)
                } else {
                    val json = gson().fromJson(body, JsonObject::class.java)
                    // Exceptions from parsing, from checkResponseCode or from a missing data
                    // object are caught below and reported as onError.
                    checkResponseCode(json)
                    val data = json.getAsJsonObject("data")
                    // Missing fields fall back: from_lang to zh, to_lang to en, from_text to the
                    // input, to_text to an empty string.
                    val from = data.get("from_lang")?.asString ?: "zh"
                    val to = data.get("to_lang")?.asString ?: "en"
                    val fromText = data.get("from_text")?.asString ?: input
                    val toText = data.get("to_text")?.asString ?: ""
                    notifyResult(
                        listener, from, to, listOf(
                            TextTranslateResult(fromText, toText)
                        )
                    )
                }
            } else {
                notifyError(listener)
            }
        } catch (e: Throwable) {
            notifyError(listener)
        }
    } else {
        notifyFinish(listener)
    }
}
