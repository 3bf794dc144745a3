// Stand-in for Honor in-app purchases (com.hihonor.iap, Honor IAP SDK), see com.hihonor.iap.sdk.Iap.
package com.hihonor.iap.framework.data

class ApiException(val errorCode: Int, val errorMessage: String?) : Exception("$errorCode: $errorMessage")
