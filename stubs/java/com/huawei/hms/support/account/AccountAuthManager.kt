// Stand-in for Huawei account sign-in (com.huawei.hms.support.account, HMS Core account kit), which
// no registry here serves. Sign-in hands back a fresh authorization code at once, so sign-in runs on
// to the app's own server, which decides who the user is.
package com.huawei.hms.support.account

import android.app.Activity
import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.hms.support.api.client.Status

object AccountAuthManager {
    const val EXTRA_AUTHORIZATION_CODE = "authorizationCode"

    @JvmStatic
    fun getService(activity: Activity, params: AccountAuthParams) = AccountAuthService(params)

    /** The account carried by a sign-in page's answer, or a failure when it carries none. */
    @JvmStatic
    fun parseAuthResultFromIntent(data: Intent?): Task<AuthAccount> {
        val code = data?.getStringExtra(EXTRA_AUTHORIZATION_CODE)
        return if (code != null) Task.forResult(AuthAccount(code))
        else Task.forException(ApiException(Status(2001, "sign in result has no account")))
    }
}
