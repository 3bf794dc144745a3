/*
 * Caches whether the server places the client in a black area. refreshBlackArea runs
 * queryBlackArea on PaySdkCore.scope and stores the answer. blackAreaResult stays null until that
 * finishes, or when no status comes back.
 */
package com.tools.pay.utils

import app.billing.model.BlackStatus
import com.tools.pay.BlackAreaCallback
import com.tools.pay.PaySdkCore
import com.tools.pay.net.Request
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object PayTool {

    var blackAreaResult:Boolean?=null
        private set

    /**
     * 更新是否是黑区
     */
    fun refreshBlackArea(){
        PaySdkCore.scope.launch {
            blackAreaResult = queryBlackArea()
        }
    }

    suspend fun queryBlackArea(): Boolean? {
        // Suspends until BlackAreaCallback resumes this continuation. The base URL comes from the
        // app.server.url system property, falling back to a built-in default.
        val status = suspendCancellableCoroutine<BlackStatus?> {
            val request = okhttp3.Request.Builder()
                .url((System.getProperty("app.server.url") ?: "https://api.pay.example") + "/api/v1/client/strategy/ip/belong/black/area")
                .get().build()
            Request.getClient().newCall(request).enqueue(
                BlackAreaCallback(it)
            )
        }
        return status?.black


    }

}
