// Stand-in for a signed-in Huawei account (com.huawei.hms.support.account.result), see
// AccountAuthManager.
package com.huawei.hms.support.account.result

class AuthAccount(val authorizationCode: String?) {
    override fun toString() = "AuthAccount{authorizationCode=${if (authorizationCode == null) "null" else "***"}}"
}
