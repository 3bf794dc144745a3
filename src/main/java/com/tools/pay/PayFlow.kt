/*
 * Runs one purchase of a SKU: it shows loading, asks the server for an order, passes the order to
 * the channel payment executor, and maps the returned status to success or a failure message. A
 * missing order is reported with code -3. On success, the coin balance is refreshed in a child
 * coroutine of the receiver scope, and this function does not wait for it.
 */
package com.tools.pay

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import l6.Analytics
import l6.RequestBodies
import m6.PayOrder
import m6.SkuItem
import okhttp3.Request

internal suspend fun CoroutineScope.payFlow(
    activity: Activity,
    sku: SkuItem,
    customData: Map<Any, Any>?,
    onResult: (SkuItem, Int, String) -> Unit,
    onSuccess: ((SkuItem) -> Unit)? = null
) {
    PaySdk.showLoading(activity)
    val order = suspendCancellableCoroutine<PayOrder?> { cont ->
        val url = "${ApiClientHolder.baseUrl()}/api/v1/sku/payment/pay"
        val params = mutableMapOf<String, Any>(
            "skuId" to sku.skuId(),
            "payType" to 1,
            "businessCode" to 1
        )
        // customData travels as a single JSON string field rather than as nested parameters.
        if (customData != null) {
            params["customData"] = GsonHolder.get().toJson(customData)
        }
        val body = RequestBodies.payBody(params)
        val request = Request.Builder().url(url).post(body).build()
        ApiClientHolder.client().newCall(request).enqueue(PayCallback(cont))
    } ?: run {
        val message = activity.getString(R.string.pay_sdk_failed_to_pay_no_order)
        PaySdk.notifyFailure(activity, sku, message, -3, onResult)
        return
    }

    // Status 0 means success, -2 means the user cancelled, and -10 means the channel app is not
    // installed. Any other code gets a generic message and is passed to onResult unchanged.
    when (val status = PayCoreFlowHolder.execute(activity, order, sku.channel())) {
        0 -> {
            Analytics.track("pay_suc")
            Analytics.track("recharge_suc")
            PaySdk.dismissLoading(activity)
            launch {
                PayCoin.queryCoin()
            }
            // A caller-supplied onSuccess replaces the default success display.
            onSuccess?.invoke(sku) ?: PaySdk.showSuccess()
        }

        -2 -> {
            val message = PaySdk.context().getString(R.string.pay_sdk_failed_to_pay_user_cancel)
            PaySdk.notifyFailure(activity, sku, message, status, onResult)
        }

        -10 -> {
            val message = PaySdk.context().getString(R.string.pay_sdk_failed_not_install, PaySdk.channelName(sku.channel()))
            PaySdk.notifyFailure(activity, sku, message, status, onResult)
        }

        else -> {
            val message = PaySdk.context().getString(R.string.pay_sdk_failed_to_pay)
            PaySdk.notifyFailure(activity, sku, message, status, onResult)
        }
    }
}
