/*
 * Resumes the coroutine suspended in PayCoin.queryCoin with the parsed balance, or with null.
 * Transport errors, non-2xx responses, body read errors, empty bodies and malformed JSON all
 * become null. A valid envelope supplies its data field, which may itself be null.
 */
package com.tools.pay

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import l6.ApiResponse
import m6.CoinResult
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

internal class CoinQueryCallback(private val cont: CancellableContinuation<CoinResult?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // The isActive check keeps a callback that arrives after cancellation from resuming the
        // continuation.
        if (cont.isActive) {
            cont.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val body = if (response.isSuccessful) {
            try {
                response.body?.string().orEmpty()
            } catch (e: IOException) {
                e.printStackTrace()
                ""
            }
        } else ""
        // Parsing runs only on a non-empty body; an exception thrown by Gson is caught and treated
        // as no result.
        val result = if (body.isNotEmpty()) {
            try {
                val type = CoinQueryResponseType().type
                GsonHolder.get().fromJson<ApiResponse<CoinResult>?>(body, type)?.data
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
        if (cont.isActive) {
            cont.resume(result)
        }
    }
}
