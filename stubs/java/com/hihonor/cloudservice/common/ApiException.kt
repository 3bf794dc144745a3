// Stand-in for Honor account sign-in (com.hihonor.cloudservice, Honor ID SDK), see HonorIdSignInManager.
package com.hihonor.cloudservice.common

class ApiException(val statusCode: Int, message: String?) : Exception(message)
