/*
 * Sends the Honor sign-in authorization code to PayAuth.login with login type 9, so that call
 * delivers the result to the callback.
 */
package com.tools.pay.platform

import com.hihonor.cloudservice.support.account.result.SignInAccountInfo
import com.tools.pay.PayAuth
import common.LoginCallback

internal class SignInVerifyAction(
    private val signInInfo: SignInAccountInfo,
    private val callback: LoginCallback?
) {
    suspend operator fun invoke() {
        val code = signInInfo.authorizationCode
        PayAuth.login(9, code, null, callback)
    }
}
