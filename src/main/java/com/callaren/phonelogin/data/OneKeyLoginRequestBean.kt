/*
 * Gson writes it as one accessToken field, so the token, the phone number and the SMS code all
 * travel under that name.
 */
package com.callaren.phonelogin.data

import com.google.gson.annotations.SerializedName

/**
 * Body of the gateway's login and SMS requests: the number-auth token, or the phone number / SMS
 * code the user typed.
 */
class OneKeyLoginRequestBean : Bean {
    @SerializedName("accessToken")
    var accessToken: String? = null
}
