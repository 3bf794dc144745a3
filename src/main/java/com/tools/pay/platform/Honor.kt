/*
 * Implements the channel with key 7 without reaching any store: init reports success (0, empty
 * text) at once, querySkus returns no SKUs, pay and login fail with -1, and the Sku extensions
 * return the SKU's own price fields.
 */
package com.tools.pay.platform

import payment.core.PaymentListener
import app.billing.channel.AuthRequest
import app.billing.model.Sku
import app.billing.channel.PayCallback
import app.billing.channel.PayChannel
import app.billing.channel.PayRequest

object Honor : PayChannel {
    override val key: Int = 7

    fun init(
        appId: String,
        cpId: String,
        callback: (payCode: Int, payDesc: String) -> Unit,
    ) {
        callback(0, "")
    }

    fun querySkus(skuType: Int): List<String> = emptyList()

    override fun pay(request: PayRequest, callback: PayCallback) {
        callback.onFailed(-1, "暂不支持该支付方式")
    }

    override fun login(request: AuthRequest, listener: PaymentListener?) {
        // With a null listener, the failed login is reported to no one.
        listener?.onError(-1, "", "暂不支持该登录方式")
    }
}

/**
 * Honor SKU prices in fen; the Honor channel gives no store prices, so they are the SKU's own.
 */
fun Sku.vendorPrice(): Long = price

fun Sku.vendorShowPrice(): Long = showPrice

fun Sku.vendorSubscribePrice(): Long = subscribePrice
