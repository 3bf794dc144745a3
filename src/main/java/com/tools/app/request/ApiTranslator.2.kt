package com.tools.app.request

import android.net.Uri
import android.os.Build
import android.util.LruCache
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.common.AesDecryptor
import com.tools.app.common.CharSampler
import com.tools.app.common.Data
import com.tools.app.common.isLangDownloaded
import com.tools.app.common.signString
import com.tools.app.common.tidLabel
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.db.Translate7
import com.tools.app.utils.LogUtils
import encrypt.EncryptUtils
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import login.api.PhoneAuthUtils
import models.ModelManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import tasks.Task
import translate.registrars.TranslateModel
import translate.registrars.Translator
import translate.registrars.TranslatorOptions
import translate.registrars.TranslatorProvider

@Suppress("EXPERIMENTAL_API_USAGE")
object ApiTranslator : TranslatorBase() {
    private val baseUrl
        get() = "https://api.translator.example"

    private val okhttp: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(SignInterceptor())
            .build()
    }

    private const val SUCCESS_CODE = 200

    /**
     * Any exception, or a null task result, counts as not ready, so this returns false rather than
     * throwing.
     */
    override suspend fun isLanguageSupported(lang: String?): Boolean {
        var ready = false
        runCatching {
            val task = ModelManager.getInstance().isModelDownloaded(
                TranslateModel.Builder(lang).build()
            )
            ready = doTask(task).getOrNull() ?: false
        }
        return ready
    }

    private val docClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(SignInterceptor())
            .build()
    }

    private fun checkResponseCode(jsonObject: JsonObject) {
        // A response with no "code" field yields null here and is rejected like any non-200 code.
        if (jsonObject["code"]?.asInt != SUCCESS_CODE) {
            throw IllegalArgumentException("code != 200")
        }
    }

    /**
     * Always resumes with a Result and never throws, so task failures reach callers as
     * Result.failure.
     */
    private suspend fun <TResult> doTask(task: Task<TResult>): Result<TResult> {
        return suspendCancellableCoroutine { c ->
            task
                .onSuccess { c.resume(Result.success(it)) }
                .onFailure { c.resume(Result.failure(it)) }
        }
    }

    private val downloadListeners = mutableMapOf<String, TaskState>()

    private val downloadJobs = mutableMapOf<Any?, Job>()

    val activeDownloads: List<TaskState>
        get() = downloadListeners.values.mapNotNull { it.payload?.let { _ -> it } }

    fun hasActiveDownloads(): Boolean = downloadListeners.values.any { it.payload != null }

    private fun downloadOfflinePackage(url: String, path: String, listener: TaskState): Job {
        LogUtils.logDebug(
            "start download url=$url path=$path"
        )
        listener.message = url
        // Listeners are keyed by URL, so a second download of the same URL replaces the first
        // listener.
        downloadListeners[url] = listener
        listener.onReset()
        // The exception handler also deletes the partial file, so a failure removes it whether or
        // not the completion handler runs first.
        val downloadJob = scope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            File(path).takeIf { it.exists() }?.delete()
        }) {
            val req = Request
                .Builder()
                .url(url)
                .get()
                .build()
            downloadClient.newCall(req).execute()
                .use { resp ->
                    withContext(Dispatchers.IO) {
                        resp.body()?.byteStream()?.use { inputStream ->
                            File(path).outputStream().use {
                                // Copies in 100 KiB chunks (1024 * 100 = 102400 bytes).
                                inputStream.copyTo(it, 1024 * 100)
                            }
                        }
                    }
                }
        }

        // Jobs are keyed by the listener payload, while cancelOfflineDownload and
        // isLanguageDownloading look it up by language, so the payload must be the language code
        // for cancellation to find the job.
        downloadJobs[listener.payload] = downloadJob

        // A download that ends with an error or cancellation leaves no partial file behind
        downloadJob.invokeOnCompletion {
            if (it != null) {
                File(path).takeIf { file -> file.exists() }?.delete()
            }
        }

        return downloadJob
    }

    private val downloadClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    fun isLanguageDownloading(lang: String): Boolean {
        return downloadListeners.values.any { it.payload == lang }
    }

    private suspend fun simpleDownload(url: String, path: String): String? {
        LogUtils.logDebug(
            "start download url=$url path=$path"
        )
        var total: String? = null
        withContext(Dispatchers.IO) {
            val req = Request
                .Builder()
                .url(url)
                .get()
                .build()
            okhttp.newCall(req).execute().use { resp ->
                resp.body()?.byteStream()?.use { inputStream ->
                    File(path).outputStream().use {
                        inputStream.copyTo(it)
                    }
                    // Stays null when the response has no body, so a null return means nothing was
                    // written.
                    total = path
                }
            }
        }
        return total
    }

    private fun offlineTranslate(
        input: String,
        fromLang: String,
        toLang: String,
        listener: TextTranslateCallback
    ) {
        LogUtils.logDebug(
            "start offline translate, source=$fromLang target=$toLang"
        )
        val options =
            TranslatorOptions.Builder().setSourceLanguage(fromLang).setTargetLanguage(toLang)
                .build()
        // On a miss, create() builds the translator and the entry may push out the least recently
        // used one.
        val translator = clientCache[options]
        val task: Task<String> = translator.translate(input)
        val callback = OfflineTranslateCallback(listener, fromLang, toLang, input)
        task
            .onSuccess(callback)
            .onFailure {
                it.printStackTrace()
                listener.onError()
            }
    }


    fun prepareSession(lang: String, start: (() -> Unit)? = null): TranslateTask {
        return OfflineLangPackageListener(start).apply {
            this.setLanguage(lang)
        }
    }

    /**
     * Holds at most 3 translators. entryRemoved closes a translator on eviction, removal or
     * replacement, so an instance taken from here must not be used after it leaves the cache.
     */
    private val clientCache: LruCache<TranslatorOptions, Translator> =
        object : LruCache<TranslatorOptions, Translator>(3) {
            override fun create(options: TranslatorOptions): Translator {
                return TranslatorProvider.create(options)
            }

            override fun entryRemoved(
                evicted: Boolean,
                key: TranslatorOptions,
                oldValue: Translator,
                newValue: Translator?
            ) {
                oldValue.close()
            }
        }

    suspend fun phraseGroups(): List<PhraseGroup> = suspendCancellableCoroutine { c ->
        okhttp.newCall(
            Request.Builder()
                .url("$baseUrl/v1/mt/phrasebooks")
                .get()
                .build()
        ).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                c.resume(emptyList())
            }

            override fun onResponse(call: Call, response: Response) {
                val groups = runCatching {
                    // A missing body parses as an empty string and fails, as does a missing or
                    // non-200 "code"; every failure on this path resolves to an empty list, so
                    // callers cannot tell an error from an empty phrasebook.
                    val json = JsonParser.parseString(response.body()?.string().orEmpty()).asJsonObject
                    checkResponseCode(json)
                    Gson().fromJson(json["data"], Array<PhraseGroup>::class.java).toList()
                }.getOrDefault(emptyList())
                c.resume(groups)
            }
        })
    }

    /**
     * Unlike phraseGroups, network and parse errors are returned as Result.failure instead of an
     * empty list.
     */
    suspend fun phrases(cid: String?, fromLang: String?, toLang: String?): Result<List<Translate>> =
        suspendCancellableCoroutine { c ->
            okhttp.newCall(
                Request.Builder()
                    .url("$baseUrl/v1/mt/phrasebooks/$cid?from_lang=$fromLang&to_lang=$toLang")
                    .get()
                    .build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    c.resume(Result.failure(e))
                }

                override fun onResponse(call: Call, response: Response) {
                    c.resume(runCatching {
                        val json = JsonParser.parseString(response.body()?.string().orEmpty()).asJsonObject
                        checkResponseCode(json)
                        Gson().fromJson(json["data"], Array<Translate>::class.java).toList()
                    })
                }
            })
        }

    suspend fun phrases7(cid: String?, fromLang: String?, toLang: String?): Result<List<Translate7>> =
        suspendCancellableCoroutine { c ->
            okhttp.newCall(
                Request.Builder()
                    .url("$baseUrl/v1/mt/phrasebooks/$cid?from_lang=$fromLang&to_lang=$toLang")
                    .get()
                    .build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    c.resume(Result.failure(e))
                }

                override fun onResponse(call: Call, response: Response) {
                    c.resume(runCatching {
                        val json = JsonParser.parseString(response.body()?.string().orEmpty()).asJsonObject
                        checkResponseCode(json)
                        Gson().fromJson(json["data"], Array<Translate7>::class.java).toList()
                    })
                }
            })
        }

    /**
     * Removing the job does not clear the listener from downloadListeners.
     */
    fun cancelOfflineDownload(lang: String) {
        downloadJobs[lang]?.cancel()
        downloadJobs.remove(lang)
    }

    override fun release() {
        scope.launch(Dispatchers.IO) {
            try {
                PhraseGroup.allPhraseGroup().flatMap {
                    it.second
                }.flatMap {
                    val srcLang = it.srcLang
                    val dst = it.dst
                    dst.map {
                        srcLang to it.dstLang
                    }
                }.toSet()
                    .filterNot { it.first == "en" || it.second == "en" }
                    .filterNot {
                        isLangDownloaded(it.first)
                    }
                    .filterNot {
                        isLangDownloaded(it.second)
                    }.forEach {
                        isLanguageSupported(it.first)
                        isLanguageSupported(it.second)
                    }
            } catch (e: Throwable) {
            }
        }
    }

    class SignInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val urlBuilder = request.url().newBuilder()

            val token = PhoneAuthUtils.getLoginKey(AppContextHolder.appContext)
            val locale = Locale.getDefault().toLanguageTag()
            val nonce = System.currentTimeMillis().toString()
            val appId = CharSampler.sampleChars(tidLabel, 4)

            val (pkgInfo, version) = if (AppContextHolder.appContext.resources.getBoolean(R.bool.is_api_pkg_fixed)) {
                "com.example.translate.master" to "2.1.1"
            } else {
                "com.example.translate.tools" to "2.1.3"
            }

            val osVersion = Build.VERSION.SDK_INT.toString()
            val device: String = Build.MODEL
            // The login key is required: with no stored key the !! throws and the request fails
            // before it is sent.
            val commonParams = mapOf(
                "token" to token!!,
                "locale" to locale!!,
                "nonce" to nonce,
                "app_id" to appId,
                "version" to version,
                "pkg" to pkgInfo,
                "os_version" to osVersion,
                "device" to device
            )

            // Query parameters already on the request are put after the common ones, so a request
            // key that matches a common key (for example "locale") replaces the common value in
            // both the URL and the signature.
            val sortedMap = commonParams.toMutableMap().apply {
                putAll(
                    request.url().queryParameterNames().associateWith {
                        request.url().queryParameter(it).orEmpty()
                    }
                )
            }
            // Every merged pair is appended to the URL before "sign" is added, so the signature
            // covers exactly the pairs in sortedMap and never itself.
            sortedMap.forEach { (k, v) ->
                urlBuilder.addQueryParameter(k, v)
            }

            val sign = signParams(sortedMap)
            urlBuilder.addQueryParameter("sign", sign)
            val newRequest = request.newBuilder()
                .url(urlBuilder.build())
                .build()
            return chain.proceed(newRequest)
        }
    }

    // MD5 over the key-sorted parameters joined with "&", followed by the app secret
    fun signParams(map: Map<String, String>): String {
        // The secret is decrypted on every call, using the first 16 characters of tidLabel as the
        // key.
        val secret = AesDecryptor.decrypt(
            signString, tidLabel.take(16)
        )
        val sortedMap = map.toSortedMap()
        LogUtils.logDebug(
            "sign before, sortedMap = ${sortedMap.keys}"
        )
        return EncryptUtils.getMD5(sortedMap.map {
            "${it.key}=${it.value}"
        }.toMutableList().apply {
            add("app_secret=$secret")
        }.joinToString(separator = "&"))
    }

    override fun checkLanguage(lang: String, listener: TranslateTask) {
        // Failures in the package download reach the listener as onError through this handler.
        scope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
                listener.onError()
            }
        ) { downloadOfflineLangPackage(listener, lang) }
    }

    override fun translateAudio(voiceFilePath: String, fromLang: String, toLang: String, listener: SpeechTranslateCallback) {
        scope.launch(
            Dispatchers.IO
        ) {
            speechTranslate(listener, fromLang, toLang, voiceFilePath)
        }.also { job ->
            jobs.add(job)
            job.invokeOnCompletion {
                jobs.remove(job)
            }
        }
    }

    override fun onRelease() {
        super.onRelease()
        cancelAll()
        downloadListeners.clear()
        // Closes every cached translator through entryRemoved.
        clientCache.evictAll()
    }

    override fun translateText(
        input: String,
        fromLang: String,
        toLang: String,
        listener: TextTranslateCallback
    ) {
        // Offline translation is used only when the app is unlocked locally and both language
        // models are on the device. Otherwise the text goes to the online service.
        if (Data.isUnlockedLocally() && isLangDownloaded(fromLang) && isLangDownloaded(toLang)) {
            offlineTranslate(input, fromLang, toLang, listener)
        } else {
            scope.launch(Dispatchers.IO) {
                translate(input, listener, toLang)
            }.also { job ->
                jobs.add(job)
                job.invokeOnCompletion {
                    jobs.remove(job)
                }
            }
        }
    }

    override fun translateImage(picPath: String, fromLang: String, dstLang: String, listener: DocumentTranslateCallback) {
        scope.launch(
            Dispatchers.IO
        ) {
            picTranslate(listener, picPath, dstLang)
        }.also { job ->
            jobs.add(job)
            job.invokeOnCompletion {
                jobs.remove(job)
            }
        }
    }

    override fun translateTextToFile(content: String, lang: String?, dstPath: String?, listener: SynthesizeCallback) {
        scope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
                listener.onError()
            }
        ) {
            textToVoice(content, lang, listener)
        }
    }

    override fun translateFile(uri: Uri, fileName: String?, fromLang: String, toLang: String, listener: FileResultListener) {
        scope.launch(
            Dispatchers.IO
        ) {
            docTranslate(listener, uri, fileName, toLang, fromLang)
        }.also { job ->
            jobs.add(job)
            job.invokeOnCompletion {
                jobs.remove(job)
            }
        }
    }
}
