/*
 * Language entry read by Gson with Chinese name zh and code, plus support flags and group fields
 * set locally. Equality and hashCode use code only, so two instances with the same code but
 * different names or flags count as equal in sets and maps.
 */
package com.tools.app.db

import com.google.gson.annotations.SerializedName

class Language(
    @SerializedName("zh")
    val zh: String,
    @SerializedName("code")
    val code: String,
    var isOfflineSupport: Boolean = false,
    var isSpeakSupport: Boolean = false,
    /** 分类归属 */
    var group: String? = null,
    /** 分类索引 */
    var groupIndex: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false

        other as Language

        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String {
        return "Language(zh=$zh, code=$code, isOfflineSupport=$isOfflineSupport, isSpeakSupport=" +
                "$isSpeakSupport, group=$group, groupIndex=$groupIndex)"
    }

    companion object LanguageCompanion {
        val defaultGroup = "常"

        /**
         * Pseudo-language with code auto, placed in the default group.
         */
        val autoLanguage = Language("自动检测", "auto", group = defaultGroup)
    }
}
