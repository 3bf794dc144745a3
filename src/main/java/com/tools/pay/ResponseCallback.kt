/*
 * Resumes a suspended coroutine from an OkHttp callback with the PkgConfig found in the response's
 * data field, or with null. The body text comes from Request.getNetResponse, so how error statuses
 * are handled depends on that helper. Failures, empty text, parse errors and other data types all
 * resume with null.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.net.Request
import app.billing.model.PkgConfig
import api.ApiResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

/**
 * 请求响应回调
 */
internal class ResponseCallback(private val continuation: CancellableContinuation<Any?>): Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val responseData = Request.getNetResponse(response)
        // 解析 JSON 数据
        var info: PkgConfig? = null
        if ((responseData?.length ?: 0) > 0) {
            try {
                val gson = GsonProvider.gson
                val type = ResponseType().type // 获取类型
                val basic = gson.fromJson<ApiResponse<*>?>(responseData, type)
                val data = basic?.data
                info = if (data is PkgConfig) data else null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Skips resuming once the continuation is no longer active, such as after cancellation.
        if (continuation.isActive) continuation.resume(info)
    }

    /**
     * 获取类型
     */
    private class ResponseType : TypeToken<ApiResponse<PkgConfig>>()

}
