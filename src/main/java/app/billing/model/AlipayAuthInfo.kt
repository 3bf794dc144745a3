package app.billing.model

import com.google.gson.annotations.SerializedName

/**
 * 支付宝签约请求返回的响应类
 * @param authInfo 支付宝签约信息字符串
 */
data class AlipayAuthInfo(
    @SerializedName("authInfo") val authInfo : String? = null
)
