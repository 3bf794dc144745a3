/*
 * A functional interface, so a lambda can report login success together with a User that may be
 * null.
 */
package payment.core

import app.billing.model.User

fun interface LoginCallback {
    fun onLoginResult(isSuccess: Boolean, user: User?)
}
