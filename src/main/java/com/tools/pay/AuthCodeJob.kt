/*
 * Forwards an authorization code to PayAuth.login with the stored listener, then clears it.
 */
package com.tools.pay

import payment.core.PaymentListener

/**
 * 成功获取授权码
 */
internal suspend fun AuthCodeJob(code: String) {
    val listener = WeChatAuthHandler.authCallback as? PaymentListener
    PayAuth.login(0, code, null, listener)
    //清空监听
    WeChatAuthHandler.authCallback = null
}
