/*
 * Holds one translated document. Gson matches the unannotated language and source fields by their
 * own field names, and code can also set them.
 */
package com.tools.app.request

import com.google.gson.annotations.SerializedName

data class DocumentTranslateResult(
    @SerializedName("format") var format: String = "",
    @SerializedName("filename") val fileName: String = "",
    @SerializedName("size") val size: Long = 0,
    @SerializedName("url") val url: String = "",
    var fromLang: String? = null,
    var toLang: String? = null,
    var source: String? = null
)
