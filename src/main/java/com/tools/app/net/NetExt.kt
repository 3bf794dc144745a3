/*
 * One lazily built, shared OkHttp client for the app, plus a helper that encodes a map as a JSON
 * request body.
 */
package com.tools.app.net

import com.google.gson.Gson
import network.LoggingInterceptor
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.TlsVersion
import java.util.concurrent.TimeUnit

val okHttpClient: OkHttpClient by lazy {
    // Allows TLS 1.2 down to 1.0 with every cipher suite. Listing the CLEARTEXT spec alongside it
    // also permits plain http connections.
    val spec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
        .tlsVersions(TlsVersion.TLS_1_2,TlsVersion.TLS_1_1,TlsVersion.TLS_1_0)
        .allEnabledCipherSuites()
        .build()

    val specCleartext = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT)
        .build()
    OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .connectionSpecs(listOf(spec, specCleartext))
        .addInterceptor(LoggingInterceptor())
        .build()
}

/**
 * Each call makes a new Gson, and the body is typed as UTF-8 JSON.
 */
fun <K, V> Map<K, V>.toJsonRequestBody(): RequestBody {
    val json = Gson().toJson(this)
    return json.toRequestBody("application/json; charset=utf-8".toMediaType())
}
