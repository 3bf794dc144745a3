/*
 * Calls the coin endpoints and keeps the latest known balance in a shared state flow. Each call
 * builds an OkHttp request, suspends until its matching callback resumes it, and publishes any
 * non-null result's coin count to coinFlow. add and sub also return whether a result came back.
 */
package com.tools.pay

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import l6.AppEnvironment
import l6.RequestBodies
import m6.CoinResult
import okhttp3.Request

object PayCoin {

    /**
     * Chosen once when the object is initialized, from the SDK configuration's environment; the
     * test environment uses a separate host.
     */
    @JvmField
    var baseUrl = if (PaySdk.config().environment() == AppEnvironment.TEST) {
        "http://203.0.113.16:8883"
    } else {
        "https://pay-server.example"
    }

    /**
     * Holds 0 until a call succeeds; tryEmit on a MutableStateFlow always succeeds and replaces
     * the current value.
     */
    @JvmField
    val coinFlow = MutableStateFlow(0L)

    /**
     * 充值金币
     */
    suspend fun add(coinAmount: Long, extra: String): Boolean {
        val url = "${baseUrl}/api/v1/coin/add"
        val params = mapOf("amount" to coinAmount, "code" to extra)
        val result = suspendCancellableCoroutine<CoinResult?> { cont ->
            val request = Request.Builder().url(url).post(RequestBodies.body(params)).build()
            ApiClientHolder.client().newCall(request).enqueue(AddCoinCallback(cont))
        }
        result?.let {
            coinFlow.tryEmit(it.coins)
        }
        // False covers both network and parse failures, because the callback collapses both to
        // null.
        return result != null
    }

    /**
     * 消费金币
     */
    suspend fun sub(coinAmount: Long, extra: String): Boolean {
        val url = "${baseUrl}/api/v1/coin/sub"
        val params = mapOf("amount" to coinAmount, "code" to extra)
        val result = suspendCancellableCoroutine<CoinResult?> { cont ->
            val request = Request.Builder().url(url).post(RequestBodies.body(params)).build()
            ApiClientHolder.client().newCall(request).enqueue(SubCoinCallback(cont))
        }
        result?.let {
            coinFlow.tryEmit(it.coins)
        }
        return result != null
    }

    /**
     * 查询金币
     */
    suspend fun queryCoin() {
        val url = "${baseUrl}/api/v1/coin/getUserCoin"
        val result = suspendCancellableCoroutine<CoinResult?> { cont ->
            val request = Request.Builder().url(url).get().build()
            ApiClientHolder.client().newCall(request).enqueue(CoinQueryCallback(cont))
        }
        result?.let {
            coinFlow.tryEmit(it.coins)
        }
    }

}
