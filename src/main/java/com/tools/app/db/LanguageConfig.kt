/*
 * Gson model of one language's settings from a list response: its code, names, index letters and
 * flags for which features support it. Every constructor parameter has a default, so Kotlin also
 * generates a no-argument constructor and keys missing from the JSON keep these defaults.
 */
package com.tools.app.db

import com.google.gson.annotations.SerializedName

class LanguageConfig(
    /**
     * 是否支持飞行模式
     */
    @SerializedName("airplane_support")
    val airplaneSupport: Boolean = false,
    /**语言编码(code)*/
    @SerializedName("code")
    val code: String = "",
    /**语言英文名称*/
    @SerializedName("en")
    private val en: String = "",
    /**索引(英文)*/
    @SerializedName("index_en")
    private val indexEn: String = "",
    /**索引(中文)*/
    @SerializedName("index_zh")
    val indexZh: String = "",
    /**本地化名称*/
    @SerializedName("localization")
    private val localization: String = "",
    /**是否为主流支持*/
    @SerializedName("mainstream")
    val mainstream: Boolean = false,
    /**语言中文名称*/
    @SerializedName("zh")
    val zh: String = "",
    /**是否支持朗读*/
    @SerializedName("tts_support")
    val ttsSupport: Boolean = false,
    /**是否支持图片识别*/
    @SerializedName("image_support")
    val imageSupport: Boolean = false,
    /**是否支持语音识别*/
    @SerializedName("voice_support")
    val voiceSupport: Boolean = false,
    /**是否支持文档识别*/
    @SerializedName("doc_support")
    val docSupport: Boolean = false,
    /**是否支持实时翻译*/
    @SerializedName("realtime_support")
    val realtimeSupport: Boolean = false,
    /**是否支持短语本*/
    @SerializedName("phrasebook_support")
    val phrasebookSupport: Boolean = false,
) {

}
