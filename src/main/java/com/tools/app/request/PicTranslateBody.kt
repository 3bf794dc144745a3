/*
 * Posts a picture as a multipart form to Baidu's picture-translation endpoint and blocks the
 * current thread while it waits. It decodes the returned base64 image into a PNG file, then
 * reports either the data or an error to the listener on the main thread.
 */
package com.tools.app.request

import com.cysalio.translate.master.App
import com.tools.app.common.FileUtils
import com.tools.app.common.gson
import com.tools.app.common.increaseUsage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request

internal suspend fun picTranslateBody(listener: DocumentTranslateCallback, picPath: String, from: String, to: String) {

    // Every failure path ends here, which switches to the main thread before notifying the
    // listener.
    suspend fun onError() = withContext(Dispatchers.Main) {
        listener.onError()
    }

    try {
        val file = File(picPath)
        val builder = MultipartBody.Builder().apply {
            addFormDataPart("from", from)
            addFormDataPart("to", to)
            addFormDataPart("v", "3")
            addFormDataPart("paste", "1")
            val picBody = file.toRequestBody("image/*".toMediaType())
            addFormDataPart("image", file.name, picBody)
            setType(MultipartBody.FORM)
        }

        val apiChanelUrl = BaiduTranslator.baseUrl + "/file/2.0/mt/pictrans/v1"
        val request = Request.Builder()
            .url(apiChanelUrl)
            .post(builder.build())
            .build()
        // execute() blocks, so the caller must not run this on the main thread; usage is counted
        // even when the HTTP status is an error.
        val response = BaiduTranslator.okhttp.newCall(request).execute()
        increaseUsage()
        // A non-2xx status and a missing body both become "", and "" is handled as an error.
        val json = if (response.isSuccessful) response.body?.string() ?: "" else ""
        if (json.isEmpty()) {
            onError()
            return
        }

        val picResponse = gson().fromJson(json, ApiResponse2::class.java)
        val data = picResponse.data

        if (data != null) {
            val bitmap = FileUtils.decodeBase64Bitmap(data.pasteImg)
            val filePath = FileUtils.saveBitmapAsPng(App.instance, bitmap, FileUtils.createImageTransPath(App.instance))
            data.pasteImgPath = filePath
            // After the image is saved, the listener gets only the file path, not the base64 text.
            data.pasteImg = ""
            withContext(Dispatchers.Main) {
                listener.onTranslated(data)
            }

        } else {
            onError()
        }
    } catch (e: Throwable) {
        onError()
    }
}
