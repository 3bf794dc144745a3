/*
 * Reads an image file and posts it as Base64 JSON, with overlay requested, to the image
 * translation endpoint, then maps the response's data object into an ImageTranslateResult. If data
 * carries a url, that overlay image is downloaded to a new local image path. The result reaches
 * the listener on the main dispatcher. An unsuccessful or empty response, or any exception thrown
 * along the way, ends in onError instead.
 */
package com.tools.app.request

import android.util.Base64
import com.google.gson.JsonObject
import com.cysalio.translate.master.App
import com.tools.app.common.FileUtils
import com.tools.app.common.gson
import com.tools.app.common.increaseUsage
import com.tools.app.net.toJsonRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

/**
 * 执行图片翻译
 */
internal suspend fun runPicTranslate(
    listener: DocumentTranslateCallback,
    picPath: String,
    dstLang: String
) {
    try {
        val bytes = File(picPath).readBytes()
        // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
        val b64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val req = ApiTranslator.okhttp.newCall(
            Request.Builder()
                .url(ApiTranslator.baseUrl + "/v1/mt/image")
                .post(
                    mapOf(
                        "to_lang" to dstLang,
                        "base64_image" to b64,
                        "overlay" to true,
                    ).toJsonRequestBody()
                )
                .build()
        )
        val resp = req.execute()
        // Usage is counted once any response arrives, whether or not it succeeded.
        increaseUsage()

        val json = if (resp.isSuccessful) {
            resp.body?.string() ?: ""
        } else {
            ""
        }
        if (json.isEmpty()) {
            notifyPicError(listener)
            return
        }
        val jo = gson().fromJson(json, JsonObject::class.java)
        ApiTranslator.checkResponseCode(jo)
        val data = jo.getAsJsonObject("data")
        val info = ImageTranslateResult()
        // Missing fields fall back: source language to auto, target to the requested dstLang, and
        // both texts to empty.
        info.from = data["from_lang"]?.asString ?: "auto"
        info.to = data["to_lang"]?.asString ?: dstLang
        info.sumSrc = data["from_text"]?.asString ?: ""
        info.sumDst = data["to_text"]?.asString ?: ""

        val pasteUrl = data["url"]?.asString ?: ""
        if (pasteUrl.isNotEmpty()) {
            val pasteFile = ApiTranslator.simpleDownload(
                url = pasteUrl,
                path = FileUtils.createImageTransPath(App.instance),
            )
            // A failed download leaves pasteImgPath empty rather than null.
            info.pasteImgPath = pasteFile ?: ""
        }

        withContext(Dispatchers.Main) {
            listener.onTranslated(info)
        }
    } catch (e: Throwable) {
        notifyPicError(listener = listener)
    }
}

private suspend fun notifyPicError(listener: DocumentTranslateCallback) = withContext(Dispatchers.Main) {
    listener.onError()
}
