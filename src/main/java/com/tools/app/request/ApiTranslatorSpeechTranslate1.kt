/*
 * Sends a recorded audio file to the translation server as base64 JSON. It then reports the
 * recognized text, its translation and an optional downloaded audio path to the listener on the
 * main thread. Every failure, including an empty body or missing text, ends in one onError call on
 * the main thread.
 */
package com.tools.app.request

import android.util.Base64
import com.google.gson.JsonObject
import com.tools.app.audio.AudioHelper
import com.tools.app.common.gson
import com.tools.app.common.increaseUsage
import com.tools.app.net.toJsonRequestBody
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun speechTranslateBody(
    listener: SpeechTranslateCallback,
    fromLang: String,
    toLang: String,
    voiceFilePath: String
) {
    // Both the early return and the catch block use this, so the listener is only ever called from
    // the main dispatcher.
    val onError: suspend () -> Unit = {
        withContext(Dispatchers.Main) {
            listener.onError()
        }
    }

    try {
        val audioBytes = File(voiceFilePath).readBytes()
        val request = Request.Builder()
            .url(ApiTranslator.baseUrl + "/v1/mt/audio")
            .post(
                mapOf(
                    "from_lang" to fromLang,
                    "to_lang" to toLang,
                    "base64_audio" to Base64.encodeToString(audioBytes, Base64.NO_WRAP),
                    "format" to "wav",
                    "sample_rate_hertz" to 16000
                ).toJsonRequestBody()
            )
            .build()

        val response = ApiTranslator.okhttp.newCall(request).execute()
        // Counted once the call returns, whether or not the status was successful.
        increaseUsage()
        // A non-2xx status becomes an empty string, so it takes the same error path as a missing
        // body.
        val res = if (response.isSuccessful) response.body?.string().orEmpty() else ""
        if (res.isEmpty()) {
            onError()
            return
        }

        val jsonObj = gson().fromJson(res, JsonObject::class.java)!!
        ApiTranslator.checkResponseCode(jsonObj)
        val jsonData = jsonObj.getAsJsonObject("data")
        val fromText = jsonData.get("from_text")?.asString.orEmpty()
        val toText = jsonData.get("to_text")?.asString.orEmpty()
        // If either text is empty this throws, and the catch below turns that into onError.
        require(fromText.isNotEmpty() && toText.isNotEmpty()) { "no text detect" }
        val url = jsonData.get("url")?.asString.orEmpty()
        // Stays null when the server sends no url.
        val audioPath =
            if (url.isNotEmpty()) ApiTranslator.simpleDownload(
                url,
                AudioHelper.newTtsWavPath(fromText)
            ) else null
        withContext(Dispatchers.Main) {
            listener.onSpeechResult(SpeechTranslateResult(fromText, toText, audioPath))
        }
    } catch (thr: Throwable) {
        onError()
    }
}
