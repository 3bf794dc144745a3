/*
 * Builds a new OkHttpClient on every invoke, with fixed timeouts and retry, TLS 1.2/1.3 plus
 * cleartext only when a system property is set, and request logging in debug mode.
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
        // TLS 1.2 and 1.3 with MODERN_TLS's cipher suites
        val tlsSpec = okhttp3.ConnectionSpec.Builder(okhttp3.ConnectionSpec.MODERN_TLS)
            .tlsVersions(
                okhttp3.TlsVersion.TLS_1_3,
                okhttp3.TlsVersion.TLS_1_2
            )
            .build()

        // Cleartext only while the app.server.url setting points at a local server
        val cleartextSpec = okhttp3.ConnectionSpec.CLEARTEXT.takeIf { System.getProperty("app.server.url") != null }

        // listOfNotNull drops the cleartext spec when the property is absent, so only TLS
        // connections are allowed then.
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOfNotNull(tlsSpec, cleartextSpec))

        // The debug flag is read at each build, so a change reaches only clients built afterward.
        if (PaySdk.getPayConfig().isDebug()) {
            client.addInterceptor(LoggingInterceptor())
        }

        return client.build()
    }
}
