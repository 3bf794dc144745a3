/*
 * OkHttp callbacks that turn an asynchronous call into a resumed coroutine. Each one reads the
 * body once, parses it with the shared Gson and resumes its continuation. ApiCallback and
 * SkuListCallback give null on a network, HTTP or parse failure. toResponseCallback always gives
 * an envelope.
 */
package com.tools.pay

import app.billing.api.ApiResponse
import app.billing.model.Sku
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Resumes with the reply's envelope, or null when the call or the parsing fails.
 */
internal class ApiCallback(private val continuation: CancellableContinuation<ApiResponse<Any?>?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // The isActive check skips a continuation that was already cancelled, so a late reply goes
        // nowhere.
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // A non-2xx status or a missing body becomes an empty string. Gson parses that to null
        // without throwing, so these cases end as null. string() also reads and closes the body.
        val body = if (response.isSuccessful) response.body?.string() ?: "" else ""
        val result: ApiResponse<Any?>? = try {
            // The anonymous TypeToken keeps the generic envelope type at runtime. Because the data
            // type is Any?, its content arrives as Gson's generic maps, lists, strings and
            // numbers.
            GsonProvider.gson.fromJson(body, object : TypeToken<ApiResponse<Any?>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (continuation.isActive) continuation.resume(result)
    }
}

/**
 * Resumes with the SKU list of /sku/skuAll, or null.
 */
internal class SkuListCallback(private val continuation: CancellableContinuation<List<Sku>?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = if (response.isSuccessful) response.body?.string() ?: "" else ""
        val skus: List<Sku>? = try {
            // Only the envelope's data list is kept. A null envelope, or one without data, gives
            // null.
            GsonProvider.gson.fromJson<ApiResponse<List<Sku>>?>(body, object : TypeToken<ApiResponse<List<Sku>>>() {}.type)?.data
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (continuation.isActive) continuation.resume(skus)
    }
}

/**
 * Resumes with the typed envelope; a failed call or an unreadable body gives an empty one.
 */
internal inline fun <reified T> CancellableContinuation<ApiResponse<T>>.toResponseCallback(): Callback {
    // The function must be inline with reified T so that the TypeToken inside sees the caller's
    // real type instead of an erased parameter.
    val continuation = this
    return object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            // A failure resumes with a default-built ApiResponse rather than null, so callers
            // never null-check the envelope.
            if (continuation.isActive) continuation.resume(ApiResponse())
        }

        override fun onResponse(call: Call, response: Response) {
            val body = if (response.isSuccessful) response.body?.string() ?: "" else ""
            val result: ApiResponse<T>? = try {
                GsonProvider.gson.fromJson(body, object : TypeToken<ApiResponse<T>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (continuation.isActive) continuation.resume(result ?: ApiResponse())
        }
    }
}
