/*
 * Gson model whose isExpired flag stays false when the reply omits the key.
 */
package app.billing.api

import com.google.gson.annotations.SerializedName

data class StopTimeInfo(
    @SerializedName("isExpired")
    val isExpired: Boolean = false,
)
