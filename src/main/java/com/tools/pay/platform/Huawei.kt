/*
 * Connects the SDK's PayChannel calls to HMS in-app purchases. login, pay and processSkus take the
 * SDK's requests, hand the work to HWA, and report back through the given listener or callback.
 * processSkus stores HMS products on the SKUs as thirdSku, and the price extensions later read
 * them. The PaySdk extensions check the HMS environment before anything is bought.
 */
package com.tools.pay.platform

import android.app.Activity
import app.billing.channel.AuthRequest
import app.billing.channel.PayCallback
import app.billing.channel.PayChannel
import app.billing.channel.PayRequest
import app.billing.model.Sku
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.ProductInfo
import com.tools.pay.PaySdk
import com.tools.pay.PaySdkCore
import com.tools.pay.R
import kotlinx.coroutines.launch
import payment.core.PaymentListener

/**
 * Huawei channel (5): sign-in, purchase and owned-purchase queries through HMS, by way of HWA.
 */
object Huawei : PayChannel {
    override val key: Int = 5

    override fun login(request: AuthRequest, listener: PaymentListener?) {
        // When the listener is null the elvis gives Unit, so a missing activity then fails
        // silently; otherwise onError gets -99 and the login-failed text.
        val activity = request.activity
            ?: return listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_login_fail)) ?: Unit
        HWA.signIn(activity, listener)
    }

    /**
     * The SKU's type is its HMS price type (0 consumable, 1 non-consumable, 2 subscription).
     */
    override fun pay(request: PayRequest, callback: PayCallback) {
        // Without an activity no purchase starts, and the callback gets -99.
        val activity = request.activity ?: return callback.onFailed(-99, null)
        val sku = request.sku
        // thirdSkuId is the HMS product id; when it is null, the SDK's own skuId is used in its
        // place.
        HWA.purchaseProduct(activity, sku.thirdSkuId ?: sku.skuId, sku.skuType, request.customData) { result ->
            if (result.isSuccess) {
                callback.onSuccess()
            } else {
                val e = result.exceptionOrNull()
                // The error goes to HWA.resolveIapError before the failure is reported.
                e?.let { HWA.resolveIapError(it) }
                // The code is the IapApiException status code, or -1 for any other exception or
                // none.
                callback.onFailed((e as? IapApiException)?.statusCode ?: -1, null)
            }
        }
    }

    /**
     * With autoQuery, each Huawei SKU gets its HMS product (and so its store price) as thirdSku.
     */
    override fun processSkus(autoQuery: Boolean, skus: List<Sku>) {
        if (!autoQuery) return
        PaySdkCore.scope.launch {
            // Only this channel's SKUs are queried, with one HMS query per price type. For
            // example, two subscriptions and one consumable give two queries, for type 2 and type
            // 0.
            skus.filter { it.payChannel == key }.groupBy { it.skuType }.forEach { (priceType, list) ->
                val products = HWA.queryProductInfo(priceType, list.map { it.thirdSkuId ?: it.skuId })
                // A SKU with no matching product gets a null thirdSku, so the price helpers fall
                // back to the SKU's own prices.
                list.forEach { sku -> sku.thirdSku = products.find { it.productId == (sku.thirdSkuId ?: sku.skuId) } }
            }
        }
    }

    /**
     * Verifies and delivers what the user owns of this price type; gives the owned product ids.
     */
    suspend fun querySkus(priceType: Int): List<String> = HWA.queryOwnedPurchases(priceType)

    fun openSubscriptionPage(activity: Activity, productId: String?) {
        HWA.startSubscription(activity, productId)
    }
}

/**
 * Checks that HMS in-app payment is ready, letting the user resolve it when it is not.
 */
fun PaySdk.initHuawei(activity: Activity) {
    // Resolution is on and the result is ignored.
    ensureHuaweiPay(activity, true) {}
}

fun PaySdk.ensureHuaweiPay(activity: Activity, resolve: Boolean, callback: (Result<Boolean>) -> Unit) {
    // With resolve set, a failed check is passed to HWA.resolveIapError first. The callback then
    // gets the result unchanged.
    HWA.checkEnvReady { result ->
        if (resolve) result.exceptionOrNull()?.let { HWA.resolveIapError(it) }
        callback(result)
    }
}

/**
 * Prices in fen: the HMS product's where it is known, else the SKU's own.
 */
fun Sku.huaweiPrice(): Long = (thirdSku as? ProductInfo)?.microsPrice?.div(10000) ?: price

/**
 * HMS gives prices in micro units, so dividing by 10,000 gives fen: microsPrice 6,000,000 becomes
 * 600.
 */
fun Sku.huaweiShowPrice(): Long = (thirdSku as? ProductInfo)?.microsPrice?.div(10000) ?: showPrice

fun Sku.huaweiSubscribePrice(): Long = (thirdSku as? ProductInfo)?.microsPrice?.div(10000) ?: subscribePrice
