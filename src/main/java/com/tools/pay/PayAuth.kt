/*
 * Logs in with a third-party authorization code and reports the outcome to an optional
 * PaymentListener. login posts the body to the login endpoint with type and code in the query,
 * suspends until the response arrives, then on success fetches the user info and passes it to
 * onUserLoaded; otherwise it calls onError with a message chosen from the response.
 */
package com.tools.pay

import android.net.Uri
import app.billing.api.ApiResponse
import com.tools.pay.net.Request
import kotlinx.coroutines.suspendCancellableCoroutine
import payment.core.toRequestBody
import payment.core.PaymentListener

object PayAuth {

    /**
     * 登录授权（第三方平台授权码）
     */
    suspend fun login(type: Int, code: String, body: Map<String, Any>?, callback: PaymentListener?) {
        // Percent-encodes the code so characters such as & or = cannot break the query; "a&b"
        // becomes "a%26b".
        val encodedCode = Uri.encode(code)
        // A null body is sent as an empty map.
        val params = body ?: emptyMap()

        val url = "${Request.getBaseUrl()}/api/v1/user/login?type=$type&thirdPlatformCode=$encodedCode"

        val response: ApiResponse<Any?>? = suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder()
                .url(url)
                .post(params.toRequestBody())
                .build()
            
            Request.getClient().newCall(request)
                .enqueue(ApiCallback(continuation))
        }

        val apiMsg = response?.message

        if (apiMsg != null && apiMsg.success) {
            // 拉取用户信息
            val userInfo = PaySdkCore.fetchUserInfo()
            callback?.onUserLoaded(userInfo)
        } else {
            // Only code 300 looks at errorCode: 300 with "H3016" or "H3017" picks a specific
            // message, anything else the generic failure.
            val errorMsg = when {
                apiMsg?.code == 300 -> {
                    when (apiMsg?.errorCode) {
                        "H3016" -> PaySdk.context.getString(R.string.pay_sdk_login_conflict)
                        "H3017" -> PaySdk.context.getString(R.string.pay_sdk_login_both_vip)
                        else -> PaySdk.context.getString(R.string.pay_sdk_login_fail)
                    }
                }
                else -> PaySdk.context.getString(R.string.pay_sdk_login_fail)
            }
            // A null response or message is reported as code -1 with an empty errorCode.
            callback?.onError(apiMsg?.code ?: -1, apiMsg?.errorCode ?: "", errorMsg)
        }
    }
}
