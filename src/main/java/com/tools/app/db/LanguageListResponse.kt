/*
 * Gson model of a language list: mainstream and all arrays of LanguageConfig, each null when
 * absent.
 */
package com.tools.app.db

import com.google.gson.annotations.SerializedName

class LanguageListResponse {
    @SerializedName("mainstream")
    private val mainstreamLanguages: List<LanguageConfig>? = null

    @SerializedName("all")
    val allLanguages: List<LanguageConfig>? = null
}
