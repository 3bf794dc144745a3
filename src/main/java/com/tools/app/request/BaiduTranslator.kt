package com.tools.app.request

import com.tools.app.utils.AssetReader
import android.util.Base64
import com.google.gson.JsonObject
import com.cysalio.translate.master.App
import com.tools.app.audio.AudioHelper
import com.tools.app.common.MimeTypes
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.gson
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.increaseUsage
import com.tools.app.db.Language
import com.tools.app.net.toJsonRequestBody
import com.tools.app.utils.FileDeleter
import pinyin.PinyinConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.text.Collator
import java.util.Locale

internal object BaiduTranslator {

    private val speechTranslateUrl = "https://aip.baidubce.com/rpc/2.0/mt/v2/speech-translation"

    private val okHttpClient by lazy { App.getOkHttpClientOf() }

    val jobs = mutableListOf<Job>()

    fun speechTranslate(
        voiceFilePath: String,
        cb: SpeechTranslateCallback,
        fromLang: String,
        toLang: String,
    ) {
        // Runs on its own IO scope, so the caller does not wait; the job stays in jobs until it
        // completes, however it ends.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val audioData = File(voiceFilePath).readBytes()
                // NO_WRAP keeps the Base64 on one line so it can sit inside a JSON string value.
                val base64 = Base64.encodeToString(audioData, Base64.NO_WRAP)
                val map = buildMap {
                    put("from", fromLang)
                    put("to", toLang)
                    put("voice", base64)
                    put("format", "wav")
                }
                val response = okHttpClient.newCall(
                    Request.Builder()
                        .url(speechTranslateUrl)
                        .post(map.toJsonRequestBody())
                        .build()
                ).execute()

                // Counted once the call returns, whether or not the reply holds a result.
                increaseUsage()

                // A non-2xx status is handled like an empty body and ends in onFailed.
                val json = if (response.isSuccessful) {
                    response.body?.string() ?: ""
                } else {
                    ""
                }
                if (json.isNotEmpty()) {
                    // A missing result object or field throws here; the outer catch turns that
                    // into onFailed.
                    val resultObj =
                        gson.fromJson(json, JsonObject::class.java).getAsJsonObject("result")
                    val sourceText = resultObj.get("source").asString
                    val targetText = resultObj.get("target").asString
                    val ttsBase64 = resultObj.get("target_tts").asString
                    // If the reply has no TTS audio or writing it fails, the text result is still
                    // delivered with null audio.
                    val targetTts = if (ttsBase64.isNotEmpty()) {
                        val ttsPath = AudioHelper.instance.newTtsWavPath(sourceText)
                        try {
                            File(ttsPath).writeBytes(Base64.decode(ttsBase64, Base64.NO_WRAP))
                            ttsPath
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    // The recorded voice file is deleted on every path before the callback runs.
                    FileDeleter.delete(voiceFilePath)
                    withContext(Dispatchers.Main) { cb.onSpeech(sourceText, targetText, targetTts) }
                } else {
                    FileDeleter.delete(voiceFilePath)
                    withContext(Dispatchers.Main) {
                        cb.onFailed()
                    }
                }

            } catch (e: Throwable) {
                FileDeleter.delete(voiceFilePath)
                withContext(Dispatchers.Main) {
                    cb.onFailed()
                }
            }
        }.also { job ->
            // Keep track of the running job until it completes.
            jobs.add(job)
            job.invokeOnCompletion { jobs.remove(job) }
        }
    }

    suspend fun supportLanguages() = withContext(Dispatchers.IO) {
        try {
            val json = AssetReader.readAssetText(App.instance, "common.json")
            val languages =
                gson.fromJson<List<Language>>(json, ParameterizedTypeImpl(Language::class.java))
                    ?: listOf()
            // Cleared only after parsing succeeds, so a read or parse failure keeps the previous
            // list.
            MimeTypes.allLanguages.clear()


            // Sorts by the Chinese names using Chinese collation; a null name sorts as "".
            val comparator = Collator.getInstance(Locale.CHINA)
            val sortedLanguages = languages.sortedWith { o1, o2 ->
                comparator.compare(o1?.zh ?: "", o2?.zh ?: "")
            }

            MimeTypes.allLanguages.addAll(sortedLanguages)
            // groupIndex is the position in the sorted list; a repeated code leaves the later
            // entry in languagesByCode.
            MimeTypes.allLanguages.forEachIndexed { index, language ->
                // Group by the first letter of the name's pinyin
                val groupName =
                    PinyinConverter.toPinyin(language.zh, "")
                        .substring(0, 1).uppercase(Locale.ROOT)

                language.group = groupName
                language.groupIndex = index
                MimeTypes.languageMap[language.code] = language
            }
            MimeTypes.historyLanguages.clear()
            MimeTypes.historyLanguages.addAll(MimeTypes.allLanguages)
        } catch (e: Throwable) {

        }

        // Built whether or not common.json loaded; groupIndex follows this list's order and only
        // en and zh are favorites.
        run {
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
                        nameZh = getLangDisplayName(s),
                        code = s,
                        hot = false,
                        favorite = s == "en" || s == "zh",
                        group = Language.defaultGroup,
                        groupIndex = index,
                    )
                )
            }
        }

        run {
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
                        nameZh = getLangDisplayName(s),
                        code = s,
                        hot = false,
                        favorite = s == "en" || s == "zh",
                        group = Language.defaultGroup,
                        groupIndex = index,
                    )
                )
            }
        }

        try {
            val json = AssetReader.readAssetText(App.instance, "voice.json")
            val languages =
                gson.fromJson<List<Language>>(json, ParameterizedTypeImpl(Language::class.java))
                    ?: listOf()
            // As above, a read or parse failure leaves the previous speech languages in place.
            MimeTypes.localSpeechLanguages.clear()
            MimeTypes.localSpeechLanguages.addAll(languages)
            MimeTypes.localSpeechLanguages.forEach {
                it.group = Language.defaultGroup
            }

        } catch (e: Throwable) {
        }
    }
}
