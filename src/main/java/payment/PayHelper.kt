/*
 * These are extension functions on PaySdk. setup passes the ids and callback straight to the
 * channel's init. setPayEnabled writes the flag, and only this file can change it.
 */
@file:JvmName("PayHelper")

package payment

import com.tools.pay.PaySdk
import com.tools.pay.platform.Honor

/**
 * Sets up the Honor channel with its app and CP ids; the callback gets its result code and text.
 */
fun PaySdk.setup(appId: String, cpId: String, callback: (payCode: Int, payDesc: String) -> Unit) {
    Honor.init(appId, cpId, callback)
}

/**
 * Whether the host lets the SDK's own pay channels take payments.
 */
var payEnabled = true
    private set

fun PaySdk.setPayEnabled(enabled: Boolean) {
    payEnabled = enabled
}
