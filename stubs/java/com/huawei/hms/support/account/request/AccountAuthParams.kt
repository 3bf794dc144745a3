// Stand-in for Huawei account sign-in parameters (com.huawei.hms.support.account.request), see
// AccountAuthManager.
package com.huawei.hms.support.account.request

class AccountAuthParams internal constructor(val scopes: Set<String>) {
    companion object {
        @JvmField val DEFAULT_AUTH_REQUEST_PARAM = AccountAuthParams(setOf("openid"))
    }
}

class AccountAuthParamsHelper(params: AccountAuthParams) {
    private val scopes = params.scopes.toMutableSet()

    fun setAuthorizationCode() = apply { scopes += "authorizationCode" }

    fun setMobileNumber() = apply { scopes += "mobileNumber" }

    fun createParams() = AccountAuthParams(scopes.toSet())
}
