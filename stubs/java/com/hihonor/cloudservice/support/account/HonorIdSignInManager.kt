// Stand-in for Honor account sign-in (com.hihonor.cloudservice, Honor ID SDK), which no registry here
// serves. Sign-in hands back a fresh authorization code at once, so sign-in runs on to the app's own
// server, which decides who the user is.
package com.hihonor.cloudservice.support.account

import android.app.Activity
import android.content.Intent
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.support.account.request.SignInOptions
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo
import com.hihonor.cloudservice.tasks.Task
import java.util.UUID

class HonorIdSignInService internal constructor(private val options: SignInOptions) {
    fun silentSignIn(): Task<SignInAccountInfo> = Task.forResult(SignInAccountInfo(newCode()))

    /** The answer a sign-in page would give: the account's authorization code. */
    val signInIntent: Intent
        get() = Intent("com.hihonor.id.signIn").putExtra(HonorIdSignInManager.EXTRA_AUTHORIZATION_CODE, newCode())

    private fun newCode() = "hn-" + UUID.randomUUID().toString().replace("-", "")
}

object HonorIdSignInManager {
    const val EXTRA_AUTHORIZATION_CODE = "authorizationCode"

    @JvmStatic
    fun getService(activity: Activity, options: SignInOptions) = HonorIdSignInService(options)

    /** The account carried by a sign-in page's answer, or a failure when it carries none. */
    @JvmStatic
    fun parseAuthResultFromIntent(resultCode: Int, data: Intent?): Task<SignInAccountInfo> {
        val code = data?.getStringExtra(EXTRA_AUTHORIZATION_CODE)
        return if (resultCode == Activity.RESULT_OK && code != null) Task.forResult(SignInAccountInfo(code))
        else Task.forException(ApiException(2001, "sign in result has no account"))
    }
}
