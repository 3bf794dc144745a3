/*
 * Each outgoing request is copied with four headers set, replacing any existing header of the same
 * name. The chain then continues with the copy, not the original.
 */
package payment.core

import com.tools.pay.PaySdk
import com.tools.pay.PaySdkCore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds who is asking to every pay-server request: the device token, the app key, the package and
 * the app version.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // A null app key becomes an empty header value, because OkHttp does not accept null header
        // values.
        val request = chain.request().newBuilder()
            .header("accessToken", PaySdkCore.getToken())
            .header("appKey", PaySdkCore.appKey.orEmpty())
            .header("pkg", PaySdk.context.packageName)
            .header("appVersion", PaySdkCore.getAppVersion())
            .build()
        return chain.proceed(request)
    }
}
