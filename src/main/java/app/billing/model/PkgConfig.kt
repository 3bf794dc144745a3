package app.billing.model

import com.google.gson.annotations.SerializedName

/**
 * @param agreeButton 是否展示直连协议, true：展示，false：不展示;
 * @param payTab 单次一次性购买和一次性年/月订阅选项卡;
 */
data class PkgConfig (
    @SerializedName("agreeButton") val agreeButton: Boolean = false,
    @SerializedName("payTab") val payTab: Boolean = false,
    @SerializedName("complainContact") val complainContact: ContactInfo? = null,
    @SerializedName("adv") val adv: String? = null,
    @SerializedName("ext") val ext: String? = null
)
