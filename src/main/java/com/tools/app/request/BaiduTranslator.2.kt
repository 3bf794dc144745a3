package com.tools.app.request

import android.net.Uri
import android.util.Base64
import androidx.annotation.WorkerThread
import com.google.gson.JsonObject
import com.cysalio.translate.master.App
import com.tools.app.audio.AudioHelper
import com.tools.app.audio.BaiduTTSManager
import com.tools.app.common.AesDecryptor
import com.tools.app.common.FileUtils
import com.tools.app.common.MimeTypes
import com.tools.app.common.gson
import com.tools.app.common.increaseUsage
import com.tools.app.common.labelFirst
import com.tools.app.common.labelSecond
import com.tools.app.common.labelThird
import com.tools.app.net.toJsonRequestBody
import network.LoggingInterceptor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.closeQuietly

object BaiduTranslator : TranslatorBase() {

    // Adds the access token to every request, fetching it while none is cached.
    class AccessTokenInterceptor : Interceptor {
        private var token = ""

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.url.newBuilder()
            // The empty check is outside the lock, so concurrent first requests may each fetch a
            // token; the last assignment wins. A failed fetch leaves the token empty, so the next
            // request fetches again.
            if (token.isEmpty()) {
                synchronized(this) {
                    token = fetchAccessToken()
                }
            }
            // The token goes into the query string rather than a header; with an empty token the
            // parameter is still added with no value.
            val url = builder.addQueryParameter("access_token", token)
                .build()
            val req = request.newBuilder().url(url).build()
            return chain.proceed(req)
        }
    }

    // Returns an empty string when the token cannot be obtained.
    @WorkerThread
    fun fetchAccessToken(): String {
        // Client id and secret are both decrypted with the first 16 characters of labelFirst as
        // the key.
        val url =
            "https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id=${
                AesDecryptor.decrypt(labelSecond, labelFirst.take(16))
            }&client_secret=${
                AesDecryptor.decrypt(labelThird, labelFirst.take(16))
            }"
        val request = Request.Builder()
            .url(url)
            .post("".toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        try {
            // A separate client is built here so this call does not pass through
            // AccessTokenInterceptor and recurse into itself.
            val response = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(LoggingInterceptor())
                .build().newCall(request).execute()
            val responseString = if (response.isSuccessful) {
                response.body?.string().orEmpty()
            } else ""
            // An unsuccessful response yields an empty string, which makes parsing fail or return
            // null; the catch below turns that and any missing "access_token" field into an empty
            // string.
            return gson.fromJson(responseString, JsonObject::class.java)
                .get("access_token").asString
        } catch (e: Exception) {
            return ""
        }
    }

    override fun checkLanguage(lang: String, listener: LanguageListener) {
        listener.onFinish()
    }

    /**
     * Always reports no support, whatever the language.
     */
    override suspend fun isLanguageSupported(lang: String?): Boolean {
        return false
    }

    private val okhttp: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(LoggingInterceptor())
            .addInterceptor(AccessTokenInterceptor())
            .build()
    }

    override fun translate(
        input: String,
        fromLang: String,
        toLang: String,
        listener: TextTranslateListener
    ) {
        val job = scope.launch(Dispatchers.IO) {
            translate(input, listener, toLang)
        }
        jobs.add(job)
        job.invokeOnCompletion {
            jobs.remove(job)
        }
    }

    override fun translateTextToFile(
        content: String,
        lang: String?,
        dstPath: String?,
        listener: SpeechSynthesisListener
    ) {
        BaiduTTSManager.synthesize(content, dstPath, listener)
    }

    override fun docTranslate(
        uri: Uri,
        fileName: String?,
        fromLang: String,
        toLang: String,
        listener: DocTranslateListener
    ) {
        val job = scope.launch(Dispatchers.IO) {
            // Local helper so every failure path reports on the main thread.
            suspend fun onError() {
                withContext(Dispatchers.Main) {
                    listener.onError()
                }
            }
            val context = App.instance
            try {
                // File URIs are read directly; anything else goes through the content resolver,
                // and a null stream ends the job after reporting an error.
                val inputStream = if (uri.scheme == "file") {
                    FileInputStream(File(uri.path))
                } else {
                    context.contentResolver.openInputStream(uri) ?: run {
                        onError()
                        return@launch
                    }
                }
                val mimeType = FileUtils.getMimeType(context, uri)
                // Format is null when the MIME type has no entry, and then appears as "null" in a
                // generated file name.
                val format = MimeTypes.supportedTypes[mimeType]
                // Name falls back from the given name, to the resolved one, to a timestamp plus
                // format.
                val text = fileName ?: FileUtils.getFileName(context, uri)
                ?: "${System.currentTimeMillis()}.$format"
                val path = AudioHelper.resolveDocPath(text)
                val file = File(path)
                file.createNewFile()
                val byteArrayOutputStream = ByteArrayOutputStream()
                // Copies the document into the local file and into memory for the upload.
                inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(1024)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                            byteArrayOutputStream.write(buffer, 0, read)
                        }
                    }
                }
                val base64 =
                    Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
                byteArrayOutputStream.closeQuietly()
                // The local file path doubles as the task id handed to the listener.
                listener.setTaskId(file.path)
                val map = mapOf(
                    "from" to fromLang,
                    "to" to toLang,
                    "domain" to "general",
                    "input" to mapOf(
                        "content" to base64,
                        "format" to format,
                        "filename" to text
                    )
                )
                val request = Request.Builder()
                    .url("https://aip.baidubce.com/rpc/2.0/mt/v2/doc-translation/create")
                    .post(toJsonRequestBody(map))
                    .build()
                val call = okhttp.newCall(request)
                val response = call.execute()
                // Usage is counted once the call returns, whether or not it succeeded.
                increaseUsage()
                val string =
                    if (response.isSuccessful) response.body?.string().orEmpty() else ""
                if (string.isNotEmpty()) {
                    // A successful body without result.id throws here and is reported through the
                    // catch below.
                    val id = gson.fromJson(string, JsonObject::class.java)
                        .getAsJsonObject("result").get("id").asString
                    waitingForDocResult(id, listener)
                } else {
                    onError()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                onError()
            }
        }
        jobs.add(job)
        job.invokeOnCompletion {
            jobs.remove(job)
        }
    }

    private fun waitingForDocResult(id: String, listener: DocTranslateListener) {
        // Polling runs as its own tracked job, so the upload job finishes once the id is known.
        val job = scope.launch(Dispatchers.IO) {
            waitingForDocResult(listener, id)
        }
        jobs.add(job)
        job.invokeOnCompletion {
            jobs.remove(job)
        }
    }

    override fun picTranslate(
        picPath: String,
        fromLang: String,
        dstLang: String,
        listener: PicTranslateListener
    ) {
        val job = scope.launch(Dispatchers.IO) {
            picTranslate(listener, picPath, fromLang, dstLang)
        }
        jobs.add(job)
        job.invokeOnCompletion {
            jobs.remove(job)
        }
    }

    override fun speechTranslate(
        voiceFilePath: String,
        fromLang: String,
        toLang: String,
        listener: SpeechTranslateListener
    ) {
        val job = scope.launch(Dispatchers.IO) {
            speechTranslate(voiceFilePath, listener, fromLang, toLang)
        }
        jobs.add(job)
        job.invokeOnCompletion {
            jobs.remove(job)
        }
    }

    override fun supportLanguages() {
        // This job is not added to jobs, so it is not tracked alongside the other requests.
        scope.launch(Dispatchers.IO) {
            loadSupportLanguages()
        }
    }

}
