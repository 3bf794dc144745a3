package app.billing.model

import com.google.gson.annotations.SerializedName

/**
 * Order created by /sku/payment/pay: WeChat's pay request fields, or Alipay's sign parameters.
 */
data class PrepayResult(
    @SerializedName("appId") val appId: String? = null,
    @SerializedName("partnerId") val partnerId: String? = null,
    @SerializedName("prepayId") val prepayId: String? = null,
    @SerializedName("packageValue") val packageValue: String? = null,
    @SerializedName("nonceStr") val nonceStr: String? = null,
    @SerializedName("timeStamp") val timeStamp: String? = null,
    @SerializedName("sign") val sign: String? = null,
    @SerializedName("aliPayParams") val aliPayParams: String? = null,
    @SerializedName("useSdk") val useSdk: Boolean = false,
)
