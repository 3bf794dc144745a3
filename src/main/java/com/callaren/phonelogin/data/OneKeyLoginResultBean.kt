/*
 * Gson fills this from the gateway reply; callers test isSuccess and read code, errorCode and
 * message for their error reports.
 */
package com.callaren.phonelogin.data

import com.google.gson.annotations.SerializedName

/**
 * The gateway's reply: {"message":{"code":..,"errorCode":..,"message":..}}; code 200 is success.
 */
class OneKeyLoginResultBean : Bean {
    @SerializedName("message")
    var message: Message? = null

    class Message {
        @SerializedName("code")
        var code: Int = 0

        @SerializedName("errorCode")
        var errorCode: String? = null

        @SerializedName("message")
        var message: String? = null
    }

    /**
     * False when message is missing, as with an empty reply.
     */
    val isSuccess: Boolean
        get() = message?.code == 200
}
