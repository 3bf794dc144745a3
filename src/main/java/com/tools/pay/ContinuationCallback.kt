/*
 * Bridges an OkHttp callback to a suspended coroutine that waits for a User. Network failures,
 * unsuccessful HTTP statuses, empty bodies, parse errors and data that is not a User all resume
 * with null. Each resume is guarded by isActive, so a cancelled continuation is left alone.
 */
package com.tools.pay

import app.billing.model.User
import app.billing.api.ApiResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ContinuationCallback(private val continuation: CancellableContinuation<User?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val jsonStr = if (response.isSuccessful) {
            response.body?.string() ?: ""
        } else ""
        val user: User? = if (jsonStr.isNotEmpty()) {
            try {
                // ResponseTypeToken supplies the full generic type, so Gson reads data as a User
                // rather than a map.
                val apiResp = GsonProvider.gson.fromJson<ApiResponse<*>>(jsonStr, ResponseTypeToken().type)
                apiResp?.data as? User
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
        if (continuation.isActive) {
            continuation.resume(user)
        }
    }
}
