package com.tools.pay.platform

import payment.core.PaymentListener
import paychannel.AuthRequest
import paychannel.PayCallback
import paychannel.PayChannel
import paychannel.PayRequest

object Honor : PayChannel {
    /**
     * Fixed identifier for this channel.
     */
    override fun channelId(): Int = 7

    fun init(
        appId: String,
        cpId: String,
        callback: (payCode: Int, payDesc: String) -> Unit,
    ) {
        // Always reports success code 0 without using the ids.
        callback(0, "")
    }

    fun querySkus(skuType: Int): List<String> = emptyList()

    override fun pay(request: PayRequest, callback: PayCallback) {
        // Every payment fails immediately with -1.
        callback.onError(-1, "暂不支持该支付方式")
    }

    override fun login(request: AuthRequest, listener: PaymentListener?) {
        // A null listener means the call has no effect.
        listener?.onError(-1, "", "暂不支持该登录方式")
    }
}
