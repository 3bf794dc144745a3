/*
 * Sends text as a form POST to a solver endpoint and suspends until the reply is reduced to a
 * boolean decision. queryAiSolution enqueues the call on a lazily built shared OkHttp client, and
 * ResponseCallback resumes the coroutine from OkHttp's callback thread with the outcome.
 */
package com.tools.app.request

import com.tools.app.common.resumeIfActive
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import network.LoggingInterceptor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

object TPApi {

    /**
     * Bridges OkHttp's asynchronous callback to the suspended caller through resumeIfActive.
     */
    private class ResponseCallback(
        private val continuation: CancellableContinuation<Boolean>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            continuation.resumeIfActive(true)
        }

        override fun onResponse(call: Call, response: Response) {
            runCatching {
                val json = response.body?.string() ?: ""
                // The result field is itself a JSON string and is parsed a second time:
                // {"result":"{\"conclusionType\":1}"} yields true, conclusionType 2 yields false;
                // an empty or absent body makes JSONObject throw and lands in onFailure.
                val result = JSONObject(json).getString("result")
                continuation.resumeIfActive(JSONObject(result).getInt("conclusionType") == 1)
            }.onFailure {
                continuation.resumeIfActive(true)
            }
        }
    }

    /**
     * 提交文本到 AI 接口，结果的 conclusionType == 1 时返回 true。
     * 网络或解析失败时也返回 true。
     */
    suspend fun queryAiSolution(text: String): Boolean = suspendCancellableCoroutine { cont ->
        val body = FormBody.Builder().add("text", text).build()
        // The base URL comes from the app.server.url system property when set, which also enables
        // cleartext in the client below.
        val request = Request.Builder()
            .url((System.getProperty("app.server.url") ?: "https://solver.example") + "/api/v1/baidu/ai?functionType=solution&type=1")
            .post(body)
            .build()
        // enqueue returns immediately; the coroutine stays suspended until ResponseCallback
        // resumes it.
        client.newCall(request).enqueue(ResponseCallback(cont))
    }

    /**
     * Built on first use and shared by every later query; connect timeout is 20 seconds, read and
     * write timeouts 60 seconds each.
     */
    private val client: OkHttpClient by lazy {

        // Restricted to TLS 1.2 and 1.3 on top of MODERN_TLS; older protocol versions are refused,
        // and cleartext too unless the app.server.url setting points at a local server.
        val tls12only: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(
                TlsVersion.TLS_1_3,
                TlsVersion.TLS_1_2
            )
            .build()

        // Interceptors run in the order added, so the logger sees the request after
        // SignInterceptor has changed it.
        OkHttpClient.Builder()
            .connectTimeout(20L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(ApiTranslator.SignInterceptor())
            .addInterceptor(LoggingInterceptor())
            .connectionSpecs(listOfNotNull(tls12only, ConnectionSpec.CLEARTEXT.takeIf { System.getProperty("app.server.url") != null }))
            .build()
    }

}
