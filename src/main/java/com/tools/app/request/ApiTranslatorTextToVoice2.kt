/*
 * Asks the server to synthesize speech for a text and decodes the base64 audio in the reply. The
 * audio is written to a new wav file whose path comes from the content, and that path is passed to
 * the listener. Nothing is caught here, so network, parsing or response-code failures reach the
 * caller. A reply without base64_audio returns without any callback.
 */
package com.tools.app.request

import android.util.Base64
import com.google.gson.JsonObject
import com.tools.app.audio.AudioHelper
import com.tools.app.common.gson
import com.tools.app.net.toJsonRequestBody
import java.io.File
import okhttp3.Request

internal fun textToVoiceBody(
    content: String,
    lang: String?,
    listener: SynthesizeCallback
) {
    val request = Request.Builder()
        .url(ApiTranslator.baseUrl + "/v1/speech/tts")
        .post(
            mapOf(
                "text" to content,
                "lang" to lang,
                "gender" to "FEMALE"
            ).toJsonRequestBody()
        )
        .build()
    val response = ApiTranslator.okhttp.newCall(request).execute()
    val res = if (response.isSuccessful) response.body?.string().orEmpty() else ""
    val jsonObj = gson().fromJson(res, JsonObject::class.java)!!
    ApiTranslator.checkResponseCode(jsonObj)
    val base64Audio = jsonObj.getAsJsonObject("data").get("base64_audio")?.asString ?: return
    val byteData = Base64.decode(base64Audio, Base64.NO_WRAP)
    val audioPath = AudioHelper.newTtsWavPath(content)
    File(audioPath).apply {
        createNewFile()
        writeBytes(byteData)
    }
    listener.onSynthesizeFinish(audioPath)
}
