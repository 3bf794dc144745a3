/*
 * Callers of a sign-in implement both methods. code is a number, while errorCode arrives as a
 * string.
 */
package payment.core

/**
 * Start and error callbacks of a sign-in; errorCode is the server's reason, message the text shown.
 */
interface AuthListener {
    fun onStart()
    fun onError(code: Int, errorCode: String, message: String)
}
