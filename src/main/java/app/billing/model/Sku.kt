/*
 * Gson model of a purchasable product, with JSON keys mapped through SerializedName. Every
 * constructor parameter has a default, so Kotlin callers can build one from any subset of fields.
 * Prices are whole Long values. showPrice, subscribePrice and thirdSku are var, so they can be
 * reassigned after the object is created.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName
import com.tools.pay.GsonProvider

data class Sku(
    @SerializedName("id")
    val skuId: String = "",

    @SerializedName("skuType")
    val skuType: Int = 0,

    @SerializedName("payChannel")
    val payChannel: Int = 0,

    @SerializedName("days")
    val days: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("detail")
    val detail: String? = "",

    /**
     * 展示的价格
     */
    @SerializedName("showPrice")
    var showPrice: Long = 0,

    /**
     * 价格
     */
    @SerializedName("price")
    val price: Long = 0,

    /**
     * 订阅价格
     */
    @SerializedName("subscribePrice")
    var subscribePrice: Long = 0,

    /**
     * 自定义业务类型
     */
    @SerializedName("customBusinessType")
    val customBusinessType: Int = 0,

    @SerializedName("trialDays")
    val trialDays: Int = 0,

    /**
     * 是否可试用，数值1是有
     */
    @SerializedName("onTrial")
    val onTrial: Int = 0,

    @SerializedName("external")
    val external: String? = null,

    /**
     * 试用总时长
     */
    @SerializedName("trialTimeLength")
    val trialTimeLength: Long = 0,

    /**
     * 试用版本
     */
    @SerializedName("trialVersion")
    val trialVersion: Int = 1,

    /**
     * 是否默认选中
     */
    @SerializedName("defaultSelected")
    val defaultSelected: Boolean = false,

    /**
     * 三方平台商品id
     */
    @SerializedName("thirdSkuId")
    val thirdSkuId: String?=null,

    /**
     * 三方平台商品信息
     */
    @SerializedName("thirdSku")
    var thirdSku: Any?=null,

    ){

    /**
     * createTime and updateTime sit outside the constructor, so equals, hashCode, copy and the
     * component functions ignore them.
     */
    var createTime: Long = 0
    var updateTime: Long = 0
    /**
     * Computed on each read: only onTrial == 1 gives true, so 0, 2 or any other value means no
     * trial.
     */
    val isOnTrial: Boolean
        get() = onTrial == 1

    /**
     * Replaces the generated data class toString so that thirdSku is rendered as JSON through
     * GsonProvider rather than by its own toString. createTime and updateTime are left out, and
     * Gson prints a null thirdSku as null.
     */
    override fun toString(): String {
        return "Sku(" +
                "id='" + skuId + '\'' +
                ", skuType=" + skuType +
                ", payChannel=" + payChannel +
                ", days=" + days +
                ", name='" + name + '\'' +
                ", detail='" + detail + '\'' +
                ", showPrice=" + showPrice +
                ", price=" + price +
                ", subscribePrice=" + subscribePrice +
                ", customBusinessType=" + customBusinessType +
                ", trialDays=" + trialDays +
                ", onTrial=" + onTrial +
                ", external=" + external +
                ", trialTimeLength=" + trialTimeLength +
                ", trialVersion=" + trialVersion +
                ", defaultSelected=" + defaultSelected +
                ", thirdSkuId=" + thirdSkuId +
                ", thirdSku=" + GsonProvider.gson.toJson(thirdSku) +
                ')'
    }
}
