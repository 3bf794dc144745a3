/*
 * Turns one authorization result into either a login or an error report to the optional listener.
 * handle branches on resultStatus: "9000" logs in through PayAuth.login only when resultCode is
 * "200" and a code is present, "6001" reports a cancellation, and any other status reports
 * failure. handle suspends because the login makes a network call.
 */
package com.tools.pay

import app.billing.model.AuthResult
import payment.core.PaymentListener

internal class AuthResultHandler(
    private val authResult: AuthResult,
    private val callback: PaymentListener?
) {
    /**
     * 处理支付宝授权结果
     */
    internal suspend fun handle() {
        when (authResult.resultStatus) {
            "9000" -> {
                // A null result becomes "" so a missing code fails the isNotEmpty check;
                // resultCode "200" with a null result still ends in onError.
                val code = authResult.result ?: ""
                if (authResult.resultCode == "200" && code.isNotEmpty()) {
                    PayAuth.login(1, code, null, callback)
                } else {
                    // resultCode is reused as the error code when numeric: "500" gives
                    // onError(500, ...), a non-numeric value gives -1.
                    callback?.onError(
                        authResult.resultCode.toIntOrNull() ?: -1,
                        "",
                        PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail)
                    )
                }
            }
            "6001" -> {
                // -2 is the fixed code for cancellation, kept apart from the -1 fallback.
                callback?.onError(
                    -2,
                    "",
                    PaySdk.context.getString(R.string.pay_sdk_alipay_auth_cancel)
                )
            }
            else -> {
                callback?.onError(
                    authResult.resultStatus.toIntOrNull() ?: -1,
                    "",
                    PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail)
                )
            }
        }
    }
}
