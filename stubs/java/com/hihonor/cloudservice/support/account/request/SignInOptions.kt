// Stand-in for Honor account sign-in options (com.hihonor.cloudservice, Honor ID SDK), see
// HonorIdSignInManager.
package com.hihonor.cloudservice.support.account.request

import com.hihonor.cloudservice.support.api.entity.auth.Scope

class SignInOptions internal constructor(val scopes: Set<Scope>, val email: Boolean, val clientId: String?) {
    companion object {
        @JvmField val DEFAULT_AUTH_REQUEST_PARAM = SignInOptions(setOf(Scope("openid")), false, null)
    }
}

class SignInOptionBuilder(options: SignInOptions) {
    private val scopes = options.scopes.toMutableSet()
    private var email = options.email
    private var clientId = options.clientId

    fun setScope(scope: Scope) = apply { scopes += scope }

    fun setEmail() = apply { email = true }

    fun setClientId(clientId: String) = apply { this.clientId = clientId }

    fun createParams() = SignInOptions(scopes.toSet(), email, clientId)
}
