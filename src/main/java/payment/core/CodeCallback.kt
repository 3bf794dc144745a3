/*
 * Extends AuthListener with a success callback that delivers a code string.
 */
package payment.core

interface CodeCallback: AuthListener {
    fun onSuccess(code: String)
}
