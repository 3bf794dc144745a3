/*
 * Contract every pay channel fulfils. A channel reports login through a PaymentListener and pay
 * through a PayCallback that ends in onSuccess or onFailed with a code. register and processSkus
 * default to doing nothing, so a channel overrides them only when it needs them.
 */
package app.billing.channel

import android.app.Activity
import android.content.Context
import app.billing.model.Sku
import payment.core.PaymentListener

/**
 * A pay/login channel; PaySdk registers each one under its key (the channel number).
 */
interface PayChannel {
    val key: Int

    fun register(context: Context) {}

    fun login(request: AuthRequest, listener: PaymentListener?)

    fun pay(request: PayRequest, callback: PayCallback)

    fun processSkus(autoQuery: Boolean, skus: List<Sku>) {}
}

/**
 * activity and customData are both nullable, so a channel that needs either must check it before
 * use.
 */
class PayRequest(val activity: Activity?, val sku: Sku, val customData: Map<String, Any>?)

class AuthRequest(val activity: Activity?, val data: Any? = null)

interface PayCallback {
    fun onSuccess()
    fun onFailed(code: Int, message: String?)
}
