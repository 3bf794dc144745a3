/*
 * OkHttp interceptor that makes sure the client is registered through Request.login() before a
 * call goes out. It repeats the call once when the server answers with message code 300 and error
 * code H3015. Registration state lives in the shared PaySettings.hasRegister flag, and logins are
 * serialized on this interceptor instance. Requests that carry a Register header skip both the
 * login and the repeat.
 */
package payment.core

import app.billing.api.ApiResponse
import com.tools.pay.GsonProvider
import com.tools.pay.PaySettings
import com.tools.pay.net.Request
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.billing.log.Logger

class RegisterRetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        var requestBuilder = originalRequest.headers.newBuilder()
        // Any value in the Register header exempts the request from registration handling.
        val isRetry = originalRequest.header("Register") != null

        if (!isRetry) {
            if (!PaySettings.hasRegister) {
                synchronized(this@RegisterRetryInterceptor) {
                    // This second check inside the lock stops threads that were waiting here from
                    // logging in again after another thread has succeeded.
                    if (!PaySettings.hasRegister) {
                        PaySettings.hasRegister = Request.login()
                    }
                }
            }
        }

        val response = chain.proceed(
            originalRequest.newBuilder()
                .headers(requestBuilder.build())
                .build()
        )

        // Reading the body as a string consumes it. The text is kept so a fresh body can be
        // attached to the response that is returned.
        val originalBody = response.body?.string() ?: ""
        // If parsing or the repeated login throws, the exception is dropped and the first response
        // is returned with its body.
        try {
            if (!isRetry && originalBody.isNotEmpty()) {
                val baseResponse =
                    GsonProvider.gson.fromJson(
                        originalBody,
                        ApiResponse::class.java
                    )

                if (PaySettings.hasRegister) {
                    if (baseResponse.message?.code == 300 && baseResponse.message?.errorCode == "H3015") {
                        PaySettings.hasRegister = false
                        synchronized(this@RegisterRetryInterceptor) {
                            Logger.log("H3015, register again")
                            PaySettings.hasRegister = Request.login()
                        }
                        Logger.log("start original request again")
                        // The repeated call's response is returned unchanged, with no further
                        // checks on it.
                        return chain.proceed(
                            originalRequest.newBuilder().headers(requestBuilder.build()).build()
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }

        return response.newBuilder()
            .body(
                originalBody.toResponseBody(response.body?.contentType())
            )
            .build()
    }
}
