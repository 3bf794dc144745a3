// Stand-in for the Honor app-market SDK's JSON helper (com.hihonor.appmarketjointsdk.sdk.utils),
// which no registry here serves: Gson, answering null for text it cannot read.
package com.hihonor.appmarketjointsdk.sdk.utils

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? =
        if (json.isNullOrEmpty()) null else runCatching { gson.fromJson(json, type) }.getOrNull()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
