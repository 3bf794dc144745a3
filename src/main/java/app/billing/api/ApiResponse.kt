/*
 * Gson models for the pay server's reply envelope, where the payload type is chosen by the caller
 * through T. Every field has a default, so a reply that lacks a key still parses and leaves that
 * field null or 0.
 */
package app.billing.api

import com.google.gson.annotations.SerializedName

/**
 * Envelope of every pay-server reply: {"message":{"code":..,"errorCode":..},"data":..}.
 */
data class ApiResponse<T>(
    @SerializedName("message")
    val message: ApiMessage? = null,

    @SerializedName("data")
    val data: T? = null,
)

/**
 * Code 200 means success; errorCode carries the server's reason (H3015, H4041...).
 */
data class ApiMessage(
    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("errorCode")
    val errorCode: String? = null,

    @SerializedName("message")
    val message: String? = null,
) {
    /**
     * This is a getter with no backing field, so Gson neither reads nor writes it. Any code other
     * than exactly 200 counts as failure, including a missing code left at 0.
     */
    val success: Boolean
        get() = code == 200
}
