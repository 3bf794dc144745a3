/*
 * Bridges an OkHttp callback to a suspended coroutine waiting for a BlackStatus. A network failure
 * resumes with null; a response resumes with the parsed data, or with null when the status is
 * unsuccessful, the body is empty, parsing throws, or data is not a BlackStatus.
 */
package com.tools.pay

import app.billing.api.ApiResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.billing.model.BlackStatus
import okhttp3.Callback

internal class BlackAreaCallback(
    private val continuation: CancellableContinuation<BlackStatus?>
) : Callback {
    override fun onFailure(call: okhttp3.Call, e: IOException) {
        e.printStackTrace()
        // Resumes only while active, so an already cancelled or finished coroutine is not resumed.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        val json = if (response.isSuccessful) {
            response.body?.string() ?: ""
        } else {
            ""
        }

        var blackStatus: BlackStatus? = null
        if (json.isNotEmpty()) {
            try {
                // LoginResponseType carries the generic ApiResponse<BlackStatus> type Gson needs,
                // which a plain class literal would lose to erasure.
                val type = LoginResponseType().type
                val apiResponse: ApiResponse<BlackStatus>? = GsonProvider.gson.fromJson(json, type)
                if (apiResponse?.data is BlackStatus) {
                    blackStatus = apiResponse.data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        if (continuation.isActive) {
            continuation.resume(blackStatus)
        }
    }
}
