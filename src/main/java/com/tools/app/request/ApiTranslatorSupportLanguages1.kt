/*
 * Builds the app's shared language tables. It loads a bundled list from the assets and replaces it
 * with the server's list when that request yields a non-empty list. The entries are then sorted by
 * indexZh, the MimeTypes collections are filled, and LanguagesUpdatedEvent is posted. Each support
 * flag on a LanguageConfig decides which collections receive a Language built from it. The network
 * call uses execute(), so the calling thread waits for the reply.
 */
package com.tools.app.request

import com.cysalio.translate.master.App
import com.tools.app.LanguagesUpdatedEvent
import com.tools.app.common.MimeTypes
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.gson
import com.tools.app.db.Language
import com.tools.app.db.LanguageConfig
import com.tools.app.db.LanguageListResponse
import com.tools.app.flowbus.postEvent
import com.tools.app.utils.AssetReader
import okhttp3.Request

internal fun supportLanguagesBody() {
    val list = arrayListOf<LanguageConfig>()
    // Bundled language list, used when the server list is unavailable
    val localStr = AssetReader.readAssetText(App.instance, "all.json")
    // If the bundled file fails to parse, the error is swallowed and list stays empty unless the
    // server list fills it.
    kotlin.runCatching {
        list.addAll(
            gson().fromJson<List<LanguageConfig>>(localStr, ParameterizedTypeImpl(LanguageConfig::class.java))
                ?: emptyList()
        )
    }
    try {
        val request =
            Request.Builder().url(ApiTranslator.baseUrl + "/v1/mt/supported_languages").get()
                .build()
        val response = ApiTranslator.okhttp.newCall(request).execute()
        val res = if (response.isSuccessful) response.body?.string().orEmpty() else ""
        if (res.isNotEmpty()) {
            val languageList: List<LanguageConfig> =
                gson().fromJson<ApiResponse<LanguageListResponse>?>(res, LanguageListTypeToken().type)
                    ?.data
                    ?.allLanguages.orEmpty()
            // The bundled entries are discarded only here. An error status, an empty body or an
            // empty allLanguages keeps the local list.
            if (languageList.isNotEmpty()) {
                list.clear()
                list.addAll(languageList)
            }
        }
    } catch (thr: Throwable) {
        // The failure is only logged, and the loop below still runs on whatever list holds.
        thr.printStackTrace()
    }
    // Each filtered collection gets its own counter, so its positions run 0, 1, 2 with no gaps.
    // For example, if only the 1st and 4th sorted languages have voiceSupport, they get 0 and 1 in
    // localSpeechLanguages but keep 0 and 3 in allLanguages.
    var offlineIndex = 0
    var historyIndex = 0
    var favoriteIndex = 0
    var sourceIndex = 0
    var targetIndex = 0
    // i is the position after sorting by indexZh. A repeated code overwrites the earlier
    // languageMap entry, but both copies stay in allLanguages.
    for ((i, value) in list.sortedWith(LanguageComparator()).withIndex()) {
        MimeTypes.languageMap[value.code] =
            Language(value.zh, value.code, value.airplaneSupport, value.ttsSupport, value.indexZh, i)
        MimeTypes.allLanguages.add(
            Language(
                value.zh,
                value.code,
                value.airplaneSupport,
                value.ttsSupport,
                value.indexZh,
                i
            )
        )
        // Mainstream and image-capable entries are stored with Language.defaultGroup and position
        // 0 instead of indexZh and a counter.
        if (value.mainstream) {
            MimeTypes.commonLanguages.add(
                Language(
                    value.zh,
                    value.code,
                    value.airplaneSupport,
                    value.ttsSupport,
                    Language.defaultGroup,
                    0
                )
            )
        }
        if (value.imageSupport) {
            MimeTypes.detectedLanguages.add(
                Language(
                    value.zh,
                    value.code,
                    value.airplaneSupport,
                    value.ttsSupport,
                    Language.defaultGroup,
                    0
                )
            )
        }
        if (value.voiceSupport) {
            MimeTypes.localSpeechLanguages.add(
                Language(
                    value.zh,
                    value.code,
                    value.airplaneSupport,
                    value.ttsSupport,
                    value.indexZh,
                    offlineIndex++
                )
            )
        }
        if (value.docSupport) {
            MimeTypes.historyLanguages.add(
                Language(
                    value.zh,
                    value.code,
                    value.airplaneSupport,
                    value.ttsSupport,
                    value.indexZh,
                    historyIndex++
                )
            )
        }
        if (value.realtimeSupport) {
            MimeTypes.favoriteLanguages.add(
                Language(
                    value.zh,
                    value.code,
                    value.airplaneSupport,
                    value.ttsSupport,
                    value.indexZh,
                    favoriteIndex++
                )
            )
        }
        if (value.airplaneSupport) {
            MimeTypes.sourceLanguages.add(
                Language(
                    value.zh,
                    value.code,
                    value.airplaneSupport,
                    value.ttsSupport,
                    value.indexZh,
                    sourceIndex++
                )
            )
        }
        if (value.phrasebookSupport) {
            MimeTypes.targetLanguages.add(
                Language(
                    value.zh,
                    value.code,
                    value.airplaneSupport,
                    value.ttsSupport,
                    value.indexZh,
                    targetIndex++
                )
            )
        }
    }
    // Posted once after the loop, even when neither source produced any language.
    postEvent(LanguagesUpdatedEvent)
}
