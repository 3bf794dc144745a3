/*
 * Redeclares AuthListener's start and error callbacks and adds one for a loaded User that may be
 * null.
 */
package payment.core

import app.billing.model.User

interface PaymentListener : AuthListener {
    override fun onStart()
    override fun onError(code: Int, errorCode: String, message: String)

    fun onUserLoaded(
        user: User?,
    )
}
