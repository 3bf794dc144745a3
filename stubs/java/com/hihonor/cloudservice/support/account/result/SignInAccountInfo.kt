// Stand-in for a signed-in Honor account (com.hihonor.cloudservice, Honor ID SDK), see
// HonorIdSignInManager.
package com.hihonor.cloudservice.support.account.result

class SignInAccountInfo(val authorizationCode: String) {
    override fun toString() = "SignInAccountInfo{authorizationCode=***}"
}
