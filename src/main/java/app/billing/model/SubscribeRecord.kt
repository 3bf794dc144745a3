/*
 * Describes one subscription purchase as parsed by Gson, with times already formatted as strings
 * and statuses and channel kept as integer codes.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; keys missing from the
 * JSON keep these defaults, while an explicit JSON null still gives null.
 */
data class SubscribeRecord(
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("vipStartTimeStr")
    val vipStartTimeStr: String? = "",
    @SerializedName("vipEndTimeStr")
    val vipEndTimeStr: String? = "",
    @SerializedName("appName")
    val appName: String? = "",
    @SerializedName("channelStr")
    val channelStr: String? = "",

    @SerializedName("channel")
    val channel: Int = 0,

    @SerializedName("payTimeStr")
    val payTimeStr: String? = "",

    @SerializedName("transactionId")
    val transactionId: String? = "",
    @SerializedName("payOrderId")
    val payOrderId: String? = "",

    @SerializedName("vipExpireStatus")
    val vipExpireStatus: Int = 0,
    @SerializedName("refundOrderStatus")
    val refundOrderStatus: Int = 0,

    @SerializedName("skuDays")
    val skuDays: Int = 0
)
