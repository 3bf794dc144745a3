// Stand-in for Honor account sign-in (com.hihonor.cloudservice, Honor ID SDK), see HonorIdSignInManager.
package com.hihonor.cloudservice.support.api.entity.auth

data class Scope(val uri: String)
