/*
 * Bridges an OkHttp callback to a suspended coroutine, resuming it with a parsed AlipayAuthInfo or
 * with null. A network failure, a non-success status, an empty body, a parse error or a data field
 * of another type all yield null. The isActive checks skip resuming a continuation that is no
 * longer active.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import app.billing.model.AlipayAuthInfo
import app.billing.api.ApiResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

/**
 * 基础请求响应回调
 */
internal class BasicResponseCallback(private val continuation: CancellableContinuation<AlipayAuthInfo?>): Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val responseData = if (response.isSuccessful) response.body?.string() else null
        // 解析 JSON 数据
        var basicInfo: AlipayAuthInfo? = null
        if ((responseData?.length ?: 0) > 0) {
            try {
                val gson = GsonProvider.gson
                // The TypeToken subclass keeps the generic argument, so Gson can build
                // AlipayAuthInfo inside the data field.
                val type = BasicResponseType().type // 获取类型
                val basic = gson.fromJson<ApiResponse<*>?>(responseData, type)
                val data = basic?.data
                basicInfo = if (data is AlipayAuthInfo) data else null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) continuation.resume(basicInfo)
    }

    /**
     * 获取类型
     */
    private class BasicResponseType : TypeToken<ApiResponse<AlipayAuthInfo>>()

}
