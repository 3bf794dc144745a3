/*
 * Forwards each request unchanged down the OkHttp chain and returns the reply untouched, so
 * nothing in a body is changed or read here.
 */
package login.ui

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stands where the gateway's body encryption sits; the encryption itself is not rebuilt here, so
 * requests and replies pass through as they are.
 */
class CryptoInterceptor(private val provider: CryptoProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

/**
 * Source of the gateway crypto keys (none are rebuilt here).
 */
class CryptoProvider
