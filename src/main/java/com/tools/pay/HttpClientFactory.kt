/*
 * Builds a new OkHttpClient on every invoke, so the object can be passed wherever a function
 * returning a client is expected. Each client gets 30-second connect, read and write timeouts,
 * retry on connection failure, a TLS spec plus a cleartext spec, and request logging only when the
 * pay config is in debug mode.
 */
package com.tools.pay

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import payment.LoggingInterceptor

/**
 * HTTP客户端工厂
 */
internal object HttpClientFactory : Function0<OkHttpClient> {

    override fun invoke(): OkHttpClient {
        // 支持多种TLS版本
        val tlsSpec = okhttp3.ConnectionSpec.Builder(okhttp3.ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(
                okhttp3.TlsVersion.TLS_1_2,
                okhttp3.TlsVersion.TLS_1_1,
                okhttp3.TlsVersion.TLS_1_0
            )
            .allEnabledCipherSuites()
            .build()

        // 支持明文，确保能连接到http的地址
        val cleartextSpec = okhttp3.ConnectionSpec.Builder(okhttp3.ConnectionSpec.CLEARTEXT)
            .build()

        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(tlsSpec, cleartextSpec))

        if (PaySdk.getPayConfig().isDebug()) {
            client.addInterceptor(LoggingInterceptor())
        }

        return client.build()
    }
}
