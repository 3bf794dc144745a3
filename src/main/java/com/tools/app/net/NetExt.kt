/*
 * Provides one shared OkHttp client, built lazily on first access, and a helper that turns a map
 * into a JSON request body. The app.server.url property is read only once, so it must be set
 * before that first access.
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
    // TLS 1.2 and 1.3 with MODERN_TLS's cipher suites; cleartext only while the app.server.url
    // setting points at a local server.
    val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        .tlsVersions(TlsVersion.TLS_1_3,TlsVersion.TLS_1_2)
        .build()

    // With the property unset, takeIf yields null and listOfNotNull drops it, leaving only the TLS
    // spec.
    val specCleartext = ConnectionSpec.CLEARTEXT.takeIf { System.getProperty("app.server.url") != null }
    OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .connectionSpecs(listOfNotNull(spec, specCleartext))
        .addInterceptor(LoggingInterceptor())
        .build()
}

fun <K, V> Map<K, V>.toJsonRequestBody(): RequestBody {
    // A new Gson instance serializes the map as a JSON object.
    val json = Gson().toJson(this)
    return json.toRequestBody("application/json; charset=utf-8".toMediaType())
}
