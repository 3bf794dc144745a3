/*
 * Builds and sends the payment backend's HTTP calls: subscription info, audit, login and logout,
 * payment creation and purchase verification. Every URL starts from getBaseUrl, which reads a
 * system property override first and the SDK config second. The suspend functions wrap an
 * asynchronous OkHttp call in suspendCancellableCoroutine; each coroutine stays suspended until
 * the callback holding its continuation resumes it. The blocking login and logout run on the
 * caller's thread and turn any failure into false. Two lazily built clients share the same TLS and
 * header setup and differ in timeouts and in whether a register retry interceptor is added.
 */
package com.tools.pay.net

import androidx.annotation.WorkerThread
import app.billing.model.PrepayResult
import app.billing.model.SubscribeInfo
import com.google.gson.JsonObject
import com.tools.pay.ApiCallback
import com.tools.pay.GsonProvider
import com.tools.pay.PaySdk
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.TlsVersion
import payment.core.HeaderInterceptor
import network.LoggingInterceptor
import payment.core.RegisterRetryInterceptor
import payment.core.TestEnvironment
import payment.core.toRequestBody
import java.util.concurrent.TimeUnit

object Request {


    /**
     * A null payChannel sends no query parameter at all, so the server sees the parameter as
     * absent rather than empty.
     */
    suspend fun getSubscribeInfo( payChannel: Int?): SubscribeInfo? =
        suspendCancellableCoroutine { continuation ->
            var url = "${getBaseUrl()}/api/v1/user/subscribe/info"
            if (payChannel != null) {
                url += "?payChannel=$payChannel"
            }
            val request: okhttp3.Request = okhttp3.Request.Builder()
                .url(url)
                .get()
                .build()

            getClient().newCall(request).enqueue(SubscribeInfoCallback(continuation))
        }



    /**
     * Suspends until ApiCallback resumes the continuation, then reduces its result to a Boolean.
     */
    suspend fun audit(name: String,pwd: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            val url = "${getBaseUrl()}/api/v1/vip/audit"
            val value = mapOf("name" to name, "pwd" to pwd)
            val request: okhttp3.Request = okhttp3.Request.Builder()
                .url(url)
                .post(value.toRequestBody())
                .build()
            getClient().newCall(request).enqueue(ApiCallback(continuation))
        }.let {
            // A null result, a null message or a null success flag all give false, so only an
            // explicit true counts.
            it?.message?.success == true
        }

    /**
     * Blocks on execute(), so it must not run on the main thread; it uses the 10-second client.
     */
    @WorkerThread
    fun logout(): Boolean {
        val url = "${getBaseUrl()}/api/v1/user/logout"
        val request: okhttp3.Request = okhttp3.Request.Builder()
            .url(url)
            .get()
            .build()

        // Any failure gives false: a non-2xx status leaves an empty body, which Gson parses to
        // null, and the following call then throws. A missing message object or code field, or a
        // non-integer code, also throws and is caught.
        return try {
            val response = shortTimeoutClient.newCall(request).execute()
            val bodyStr = if (response.isSuccessful) {
                response.body?.string() ?: ""
            } else ""
            
            // 简单解析 code
            val json = GsonProvider.gson.fromJson(bodyStr, JsonObject::class.java)
            // Success depends on message.code being 200 inside the body, not on the HTTP status
            // alone.
            val code = json.getAsJsonObject("message").get("code").asInt
            code == 200
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Posts an empty JSON object with the Register header on the 20-second client, which also
     * carries RegisterRetryInterceptor, and blocks like logout.
     */
    @WorkerThread
    fun login(): Boolean {
        val url = "${getBaseUrl()}/api/v1/user/login"
        val request: okhttp3.Request = okhttp3.Request.Builder()
            .url(url)
            .header("Register", "true")
            .post("{}".toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()

        return try {
            val response = longTimeoutClient.newCall(request).execute()
            val bodyStr = if (response.isSuccessful) {
                response.body?.string() ?: ""
            } else ""
            val json = GsonProvider.gson.fromJson(bodyStr, JsonObject::class.java)
            val code = json.getAsJsonObject("message").get("code").asInt
            code == 200
        } catch (e: Exception) {
            false
        }
    }
    /**
     * All suspend requests share this single long-timeout client, so they also go through
     * RegisterRetryInterceptor.
     */
    fun getClient(): OkHttpClient {
        return longTimeoutClient
    }
    /**
     * Lazy, so logEnable and the app.server.url property are read once, on first use; later
     * changes do not reach an already built client.
     */
    private val shortTimeoutClient: OkHttpClient by lazy {
        // TLS 配置: TLS 1.2 and 1.3 with MODERN_TLS's cipher suites; cleartext only while the
        // app.server.url setting points at a local server.
        val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(
                TlsVersion.TLS_1_3,
                TlsVersion.TLS_1_2
            )
            .build()

        // Cleartext is allowed whenever the property is set, whatever its value; without it, only
        // the TLS spec remains and plain HTTP connections are refused.
        val cleartext = ConnectionSpec.CLEARTEXT.takeIf { System.getProperty("app.server.url") != null }

        val builder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOfNotNull(tlsSpec, cleartext))
            .addInterceptor(HeaderInterceptor())

        // The logger is added last, so it sees the request after HeaderInterceptor has run.
        if (PaySdk.payConfig.logEnable) {
            builder.addInterceptor(LoggingInterceptor())
        }

        builder.build()
    }
    /**
     * Same setup as the short client with doubled timeouts; OkHttp runs application interceptors
     * in the order added, so RegisterRetryInterceptor wraps HeaderInterceptor and the logger.
     */
    private val longTimeoutClient: OkHttpClient by lazy {
        // TLS 配置: TLS 1.2 and 1.3 with MODERN_TLS's cipher suites; cleartext only while the
        // app.server.url setting points at a local server.
        val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(
                TlsVersion.TLS_1_3,
                TlsVersion.TLS_1_2
            )
            .build()

        val cleartext = ConnectionSpec.CLEARTEXT.takeIf { System.getProperty("app.server.url") != null }

        val builder = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOfNotNull(tlsSpec, cleartext))
            .addInterceptor(RegisterRetryInterceptor())
            .addInterceptor(HeaderInterceptor())

        if (PaySdk.payConfig.logEnable) {
            builder.addInterceptor(LoggingInterceptor())
        }

        builder.build()
    }
    /**
     * Read on every request, unlike the lazily built clients, so a property set after a client
     * exists changes URLs but not that client's cleartext setting.
     */
    fun getBaseUrl(): String {
        // removeSuffix drops only one trailing slash, so a value ending in "//" keeps one slash
        // before the path.
        System.getProperty("app.server.url")?.let { return it.removeSuffix("/") }
        // Outside TestEnvironment, a null or empty configured baseUrl falls back to the fixed
        // default host.
        return when (PaySdk.payConfig.environment) {
            TestEnvironment -> "http://203.0.113.16:9977"
            else -> "${PaySdk.payConfig.baseUrl?.takeIf { it.isNotEmpty() } ?: "https://api.example"}".removeSuffix(
                "/"
            )
        }
    }

    /**
     * payType is always 1; the outcome is whatever PayCallback resumes the continuation with.
     */
    suspend fun createPayment(skuId: String,customData: Map<String, Any>?): PrepayResult? =
        suspendCancellableCoroutine { continuation ->
            val url = "${getBaseUrl()}/api/v1/sku/payment/pay"
            val params = mutableMapOf<String, Any>("skuId" to skuId, "payType" to 1)
            if (customData != null) {
                // customData is serialized to a JSON string first, so the body carries it as a
                // string value, not as a nested object.
                val json = toJson2(customData)
                params["customData"] = json
            }
            val request: okhttp3.Request = okhttp3.Request.Builder()
                .url(url)
                .post(params.toRequestBody())
                .build()
            getClient().newCall(request).enqueue(PayCallback(continuation))
        }

    /**
     * Serializes with the shared Gson instance, so any custom Gson settings carry over to
     * customData.
     */
    fun toJson2(data: Any): String {
        return GsonProvider.gson.toJson(data)
    }

    /**
     * 华为支付验证
     */
    suspend fun verifyHuaweiPurchase(purchaseData: String, signature: String,customData: Map<String, Any?>?): Boolean =
        suspendCancellableCoroutine { continuation ->
            val url = "${getBaseUrl()}/api/v1/payment/huawei/verify"
            // Null customData omits the key; an empty map still adds a customData field.
            val params = mutableMapOf<String, Any>("originalJson" to purchaseData, "dataSignature" to signature)
            if (customData != null) {
                val json = toJson2(customData)
                params["customData"] = json
            }
            val request: okhttp3.Request = okhttp3.Request.Builder()
                .url(url)
                .post(params.toRequestBody())
                .build()

            getClient().newCall(request).enqueue(ApiCallback(continuation))
        }.let { result ->
            result?.message?.success == true
        }
    
    /**
     * 荣耀支付验证
     */
    suspend fun verifyHonorPurchase(purchaseToken: String,customData: Map<String, Any>?): Boolean =
        suspendCancellableCoroutine { continuation ->
            val url = "${getBaseUrl()}/api/v1/payment/honor/verify"
            // Same request shape as the other verify call, but it sends only the purchase token.
            val params = mutableMapOf<String, Any>("purchaseToken" to purchaseToken)
            if (customData != null) {
                val json = toJson2(customData)
                params["customData"] = json
            }
            val request: okhttp3.Request = okhttp3.Request.Builder()
                .url(url)
                .post(params.toRequestBody())
                .build()

            // A missing result or flag counts as failed verification.
            getClient().newCall(request).enqueue(ApiCallback(continuation))
        }.let { result ->
            result?.message?.success == true
        }
}
