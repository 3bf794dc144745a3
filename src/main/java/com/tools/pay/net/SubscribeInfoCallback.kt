/*
 * Resumes a suspended subscription-info request from OkHttp's asynchronous callback. A successful
 * response body is parsed with Gson as an ApiResponse wrapper, and the waiting coroutine receives
 * its data field. Failures, non-2xx codes, empty bodies and JSON errors all deliver null, so
 * callers must treat null as "unknown" rather than "no subscription".
 */
package com.tools.pay.net

import app.billing.model.SubscribeInfo
import com.google.gson.reflect.TypeToken
import com.tools.pay.GsonProvider
import java.io.IOException
import java.lang.reflect.Type
import app.billing.api.ApiResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import kotlin.coroutines.resume

internal class SubscribeInfoCallback(
        private val continuation: CancellableContinuation<SubscribeInfo?>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            val bodyStr = if (response.isSuccessful) {
                response.body?.string() ?: ""
            } else ""

            // A non-2xx status reaches this point as an empty string, so it is handled exactly
            // like an empty successful body.
            val subscribeInfo = if (bodyStr.isNotEmpty()) {
                try {
                    val type: Type = object : TypeToken<ApiResponse<SubscribeInfo>>() {}.type
                    val apiResponse: ApiResponse<SubscribeInfo>? = GsonProvider.gson.fromJson(bodyStr, type)
                    apiResponse?.data
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null

            // Skips resuming when the coroutine has been cancelled or already resumed.
            if (continuation.isActive) {
                continuation.resume(subscribeInfo)
            }
        }
    }
