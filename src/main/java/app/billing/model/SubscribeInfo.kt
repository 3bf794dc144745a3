/*
 * Gson model of a subscription's renewal details. The first three fields are nullable and default
 * to null, while renewalStatus defaults to 0.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

/**
 * nextTime 续费时间
 * amount 金额
 * payChannel 支付渠道
 * renewalStatus 续费状态
 */
data class SubscribeInfo(
    @SerializedName("nextTime") val nextTime: Long? = null,
    @SerializedName("amount") val amount: Long? = null,
    @SerializedName("payChannel") val payChannel: Int? = null,
    @SerializedName("renewalStatus") val renewalStatus: Int = 0
) {
    companion object
}
