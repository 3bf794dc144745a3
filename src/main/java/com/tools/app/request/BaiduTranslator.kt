/*
 * Sends text, document, image and speech translation jobs to a remote HTTP translation service and
 * loads the app's language lists from bundled JSON assets. Most public entry points launch a
 * coroutine on the IO dispatcher, add it to the shared `jobs` set and remove it on completion, so
 * `release` can cancel whatever is still running through `cancelAll`. Requests go through the
 * lazily built `okhttp` client, and `fetchAccessToken` obtains a client-credentials OAuth token
 * from the same base URL. Speech results and failures are handed to callbacks on the Main
 * dispatcher. `loadSupportLanguages` refills the shared collections in `MimeTypes`.
 */
package com.tools.app.request

import android.net.Uri
import android.util.Base64
import androidx.annotation.WorkerThread
import com.cysalio.translate.master.App
import com.google.gson.JsonObject
import com.tools.app.audio.AudioHelper
import com.tools.app.audio.BaiduTTSManager
import com.tools.app.common.AesDecryptor
import com.tools.app.common.FileUtils
import com.tools.app.common.MimeTypes
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.gson
import com.tools.app.common.increaseUsage
import com.tools.app.common.labelFirst
import com.tools.app.common.labelSecond
import com.tools.app.common.labelThird
import com.tools.app.db.Language
import com.tools.app.net.toJsonRequestBody
import com.tools.app.utils.AssetReader
import com.tools.app.utils.FileDeleter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.LoggingInterceptor
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.closeQuietly
import com.github.promeg.pinyinhelper.Pinyin

object BaiduTranslator : TranslatorBase() {

    /**
     * A value set in the "app.server.url" system property replaces the default host for every
     * endpoint built from this getter.
     */
    internal val baseUrl
        get() = System.getProperty("app.server.url") ?: "https://aip.baidubce.com"

    // Adds the access token to every request, fetching it while none is cached.
    class AccessTokenInterceptor : Interceptor {
        /**
         * An empty string means no token is cached. A failed fetch also returns an empty string,
         * so the next request tries the fetch again.
         */
        private var token = ""

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.url.newBuilder()
            // The emptiness check happens outside the lock, so two concurrent requests can both
            // fetch. The later assignment wins, and either token is then sent.
            if (token.isEmpty()) {
                synchronized(this) {
                    token = fetchAccessToken()
                }
            }
            // The token travels as a query parameter and is appended to whatever parameters the
            // original URL already carries.
            val url = builder.addQueryParameter("access_token", token)
                .build()
            val req = request.newBuilder().url(url).build()
            return chain.proceed(req)
        }
    }

    // Returns an empty string when the token cannot be obtained.
    @WorkerThread
    fun fetchAccessToken(): String {
        // The client id and secret are decrypted at call time, using the first 16 characters of
        // `labelFirst` as the key.
        val url =
            "$baseUrl/oauth/2.0/token?grant_type=client_credentials&client_id=${
                AesDecryptor.decrypt(labelSecond, labelFirst.take(16))
            }&client_secret=${
                AesDecryptor.decrypt(labelThird, labelFirst.take(16))
            }"
        val request = Request.Builder()
            .url(url)
            .post("".toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        try {
            val response = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(LoggingInterceptor())
                .build().newCall(request).execute()
            // On a non-success status the body is treated as empty. Gson then yields null, and the
            // `.get` call throws into the catch below, which returns "".
            val responseString = if (response.isSuccessful) {
                response.body?.string().orEmpty()
            } else ""
            return gson().fromJson(responseString, JsonObject::class.java)
                .get("access_token").asString
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Performs no check and stops the listener at once.
     */
    override fun checkLanguage(lang: String, listener: TranslateTask) {
        listener.onStop()
    }

    /**
     * Reports every language, including null, as unsupported.
     */
    override suspend fun isLanguageSupported(lang: String?): Boolean {
        return false
    }

    /**
     * Built on first use and shared by the document, speech and translation requests of this
     * object.
     */
    internal val okhttp: OkHttpClient by lazy(OkHttpClientFactory)

    override fun translateText(
        input: String,
        fromLang: String,
        toLang: String,
        listener: TextTranslateCallback
    ) {
        // Only the input text, the listener and the target language are passed on to
        // `runTranslation`.
        val job = scope.launch(Dispatchers.IO) {
            runTranslation(input, listener, toLang)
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
        listener: SynthesizeCallback
    ) {
        BaiduTTSManager.synthesize(content, dstPath, listener)
    }

    override fun translateFile(
        uri: Uri,
        fileName: String?,
        fromLang: String,
        toLang: String,
        listener: FileResultListener
    ) {
        val job = scope.launch(Dispatchers.IO) {
            // Local helper so that every failure path reports to the listener on the Main
            // dispatcher.
            suspend fun onError() {
                withContext(Dispatchers.Main) {
                    listener.onError()
                }
            }
            val context = App.instance
            try {
                // "file" URIs are opened directly from their path, and any other scheme goes
                // through the content resolver. A null stream reports an error and ends the job.
                val inputStream = if (uri.scheme == "file") {
                    FileInputStream(File(uri.path))
                } else {
                    context.contentResolver.openInputStream(uri) ?: run {
                        onError()
                        return@launch
                    }
                }
                val mimeType = FileUtils.getMimeType(context, uri)
                // Looks up the upload format for the document's MIME type in `supportedTypes`.
                val format = MimeTypes.supportedTypes[mimeType]
                // The name falls back from the caller's name to the name resolved from the URI,
                // then to a millisecond timestamp plus the format, such as "12345.docx".
                val text = fileName ?: FileUtils.getFileName(context, uri)
                ?: "${System.currentTimeMillis()}.$format"
                val path = AudioHelper.resolveDocPath(text)
                val file = File(path)
                // If the file already exists, this returns false without throwing, and the
                // FileOutputStream below overwrites its contents.
                file.createNewFile()
                val byteArrayOutputStream = ByteArrayOutputStream()
                // Copies the document into the local file and into memory for the upload.
                inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(1024)
                        // Each chunk is written to both destinations. A 2500-byte document usually
                        // arrives as reads of 1024, 1024 and 452 bytes before -1 ends the loop.
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                            byteArrayOutputStream.write(buffer, 0, read)
                        }
                    }
                }
                // NO_WRAP keeps the encoded document free of line breaks inside the JSON body.
                val base64 =
                    Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
                byteArrayOutputStream.closeQuietly()
                // The local copy's path serves as the task id that the listener is given.
                listener.taskId = file.path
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
                    .url("$baseUrl/rpc/2.0/mt/v2/doc-translation/create")
                    .post(map.toJsonRequestBody())
                    .build()
                val call = okhttp.newCall(request)
                val response = call.execute()
                // Usage is counted once the call returns, whether or not it succeeded.
                increaseUsage()
                val string =
                    if (response.isSuccessful) response.body?.string().orEmpty() else ""
                // A successful create response carries `result.id`. Polling for the finished
                // document runs as its own tracked job, so this job can complete.
                if (string.isNotEmpty()) {
                    val id = gson().fromJson(string, JsonObject::class.java)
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

    /**
     * Starts the polling as a separately tracked job, so a cancelled `release` also stops polling.
     */
    private fun waitingForDocResult(id: String, listener: FileResultListener) {
        val job = scope.launch(Dispatchers.IO) {
            waitingForDocResult(listener, id)
        }
        jobs.add(job)
        job.invokeOnCompletion {
            jobs.remove(job)
        }
    }

    /**
     * Image translation is carried out by `picTranslateBody` in its own tracked IO job.
     */
    override fun translateImage(
        picPath: String,
        fromLang: String,
        dstLang: String,
        listener: DocumentTranslateCallback
    ) {
        val job = scope.launch(Dispatchers.IO) {
            picTranslateBody(listener, picPath, fromLang, dstLang)
        }
        jobs.add(job)
        job.invokeOnCompletion {
            jobs.remove(job)
        }
    }

    override fun translateAudio(
        voiceFilePath: String,
        fromLang: String,
        toLang: String,
        listener: SpeechTranslateCallback
    ) {
        // `speechTranslate` starts and tracks a job of its own, so this outer job ends almost
        // immediately.
        val job = scope.launch(Dispatchers.IO) {
            speechTranslate(voiceFilePath, listener, fromLang, toLang)
        }
        jobs.add(job)
        job.invokeOnCompletion {
            jobs.remove(job)
        }
    }

    /**
     * This job is not added to `jobs`.
     */
    override fun supportLanguages() {
        scope.launch(Dispatchers.IO) {
            loadSupportLanguages()
        }
    }

    override fun release() {
        cancelAll()
    }


    private val speechTranslateUrl
        get() = "$baseUrl/rpc/2.0/mt/v2/speech-translation"

    /**
     * Uploads a recorded clip as base64 and returns the source text, translated text and optional
     * synthesized audio. The recording file is deleted on success, on an empty response and on an
     * exception.
     */
    fun speechTranslate(
        voiceFilePath: String,
        cb: SpeechTranslateCallback,
        fromLang: String,
        toLang: String,
    ) {
        // Runs in a fresh IO scope rather than `scope`, but the job is still added to `jobs`.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val audioData = File(voiceFilePath).readBytes()
                val base64 = Base64.encodeToString(audioData, Base64.NO_WRAP)
                val map = buildMap {
                    put("from", fromLang)
                    put("to", toLang)
                    put("voice", base64)
                    // The format is always declared as "wav", whatever the recorded file contains.
                    put("format", "wav")
                }
                val response = okhttp.newCall(
                    Request.Builder()
                        .url(speechTranslateUrl)
                        .post(map.toJsonRequestBody())
                        .build()
                ).execute()

                increaseUsage()

                // A non-success status is treated as an empty body and routed to `onError`.
                val json = if (response.isSuccessful) {
                    response.body?.string() ?: ""
                } else {
                    ""
                }
                if (json.isNotEmpty()) {
                    val resultObj =
                        gson().fromJson(json, JsonObject::class.java).getAsJsonObject("result")
                    val sourceText = resultObj.get("source").asString
                    val targetText = resultObj.get("target").asString
                    val ttsBase64 = resultObj.get("target_tts").asString
                    // An empty `target_tts` field, or a failure while writing the decoded audio,
                    // yields a null path. The text result is still delivered in those cases.
                    val targetTts = if (ttsBase64.isNotEmpty()) {
                        val ttsPath = AudioHelper.newTtsWavPath(sourceText)
                        try {
                            File(ttsPath).writeBytes(Base64.decode(ttsBase64, Base64.NO_WRAP))
                            ttsPath
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    FileDeleter.delete(voiceFilePath)
                    withContext(Dispatchers.Main) { cb.onSpeechResult(SpeechTranslateResult(sourceText, targetText, targetTts)) }
                } else {
                    FileDeleter.delete(voiceFilePath)
                    withContext(Dispatchers.Main) {
                        cb.onError()
                    }
                }

            } catch (e: Throwable) {
                FileDeleter.delete(voiceFilePath)
                withContext(Dispatchers.Main) {
                    cb.onError()
                }
            }
        }.also { job ->
            // Keep track of the running job until it completes.
            jobs.add(job)
            job.invokeOnCompletion { jobs.remove(job) }
        }
    }

    /**
     * Fills the shared language collections from "common.json" and "voice.json" and from two fixed
     * code lists. A failure in either asset is swallowed, and the remaining steps still run.
     */
    suspend fun loadSupportLanguages() = withContext(Dispatchers.IO) {
        try {
            val json = AssetReader.readAssetText(App.instance, "common.json")
            val languages =
                gson().fromJson<List<Language>>(json, ParameterizedTypeImpl(Language::class.java))
                    ?: listOf()
            // Cleared only after parsing succeeds, so a parse failure leaves the previous list in
            // place.
            MimeTypes.allLanguages.clear()


            // Orders languages by their Chinese name under Chinese collation, with null entries or
            // names compared as "".
            val comparator = Collator.getInstance(Locale.CHINA)
            val sortedLanguages = languages.sortedWith { o1, o2 ->
                comparator.compare(o1?.zh ?: "", o2?.zh ?: "")
            }

            MimeTypes.allLanguages.addAll(sortedLanguages)
            // A language whose name starts with 英 gets the pinyin "YING" and group "Y".
            // `groupIndex` is its position in the sorted list, and a repeated code overwrites the
            // earlier entry in `languageMap`. An empty name makes `substring` throw, which skips
            // the rest of this loop and the history copy.
            MimeTypes.allLanguages.forEachIndexed { index, language ->
                // Group by the first letter of the name's pinyin
                val groupName =
                    Pinyin.toPinyin(language.zh, "")
                        .substring(0, 1).uppercase(Locale.ROOT)

                language.group = groupName
                language.groupIndex = index
                MimeTypes.languageMap[language.code] = language
            }
            // The history list starts as a full copy of the sorted list.
            MimeTypes.historyLanguages.clear()
            MimeTypes.historyLanguages.addAll(MimeTypes.allLanguages)
        } catch (e: Throwable) {

        }

        run {
            // Eleven fixed codes are used here, with `groupIndex` from 0 to 10. Only "en" and "zh"
            // are marked as speakable.
            MimeTypes.commonLanguages.clear()
            listOf(
                "ara",
                "de",
                "ru",
                "fra",
                "pt",
                "jp",
                "spa",
                "hi",
                "en",
                "kor",
                "zh",
            ).forEachIndexed { index, s ->
                MimeTypes.commonLanguages.add(
                    Language(
                        zh = getLangDisplayName(s),
                        code = s,
                        isOfflineSupport = false,
                        isSpeakSupport = s == "en" || s == "zh",
                        group = Language.defaultGroup,
                        groupIndex = index,
                    )
                )
            }
        }

        run {
            // Twenty fixed codes are used as the detectable languages, indexed from 0 to 19, again
            // marking only "en" and "zh" as speakable.
            MimeTypes.detectedLanguages.clear()
            listOf(
                "en",
                "zh",
                "jp",
                "kor",
                "pt",
                "fra",
                "de",
                "it",
                "spa",
                "ru",
                "nl",
                "may",
                "dan",
                "swe",
                "id",
                "pl",
                "rom",
                "tr",
                "el",
                "hu",
            ).forEachIndexed { index, s ->
                MimeTypes.detectedLanguages.add(
                    Language(
                        zh = getLangDisplayName(s),
                        code = s,
                        isOfflineSupport = false,
                        isSpeakSupport = s == "en" || s == "zh",
                        group = Language.defaultGroup,
                        groupIndex = index,
                    )
                )
            }
        }

        try {
            val json = AssetReader.readAssetText(App.instance, "voice.json")
            val languages =
                gson().fromJson<List<Language>>(json, ParameterizedTypeImpl(Language::class.java))
                    ?: listOf()
            // Every voice language is placed in the default group. Errors are ignored, which can
            // leave the list empty if they occur after the clear.
            MimeTypes.localSpeechLanguages.clear()
            MimeTypes.localSpeechLanguages.addAll(languages)
            MimeTypes.localSpeechLanguages.forEach {
                it.group = Language.defaultGroup
            }

        } catch (e: Throwable) {
        }
    }
}
