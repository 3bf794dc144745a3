/*
 * Each call is logged through LoginLog after its reply arrives, with the method, the encoded path
 * and the status code.
 */
package login.ui

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each gateway call (path and HTTP code) through LoginLog and passes it on unchanged.
 */
class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Logging comes after proceed, so a call that throws there is never logged.
        LoginLog.log("PhoneLoginHelper", "${request.method} ${request.url.encodedPath} -> ${response.code}")
        return response
    }
}
