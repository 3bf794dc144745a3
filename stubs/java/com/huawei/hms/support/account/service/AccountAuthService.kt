// Stand-in for the Huawei account sign-in service (com.huawei.hms.support.account.service), see
// AccountAuthManager: silent sign-in succeeds at once with a fresh authorization code when the
// parameters ask for one.
package com.huawei.hms.support.account.service

import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.result.AuthAccount
import java.util.UUID

class AccountAuthService internal constructor(private val params: AccountAuthParams) {
    fun silentSignIn(): Task<AuthAccount> = Task.forResult(AuthAccount(newCode()))

    /** The answer a sign-in page would give: the account's authorization code. */
    val signInIntent: Intent
        get() = Intent("com.huawei.hms.account.signIn").putExtra(AccountAuthManager.EXTRA_AUTHORIZATION_CODE, newCode())

    private fun newCode() = if ("authorizationCode" in params.scopes) "hw-" + UUID.randomUUID().toString().replace("-", "") else null
}
