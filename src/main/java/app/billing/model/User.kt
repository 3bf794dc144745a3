/*
 * Models a billing user parsed by Gson and turns its integer VIP flags and expiry timestamp into
 * booleans and a display date.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat

data class User(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("bizId")
    val bizId: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("nickName")
    val nickName: String? = "",

    @SerializedName("avatar")
    val avatar: String? = "",

    @SerializedName("isVip")
    val vip: Int = 0,

    @SerializedName("isOld")
    val isOld: Int = 0,

    @SerializedName("isForeverVip")
    val foreverVip: Int = 0,

    @SerializedName("vipExpireTime")
    val vipExpireTimeTimestamp: Long = 0,

    @SerializedName("openId")
    val openId: String? = null,

    @SerializedName("paymentThirdPlatformUserId")
    val paymentThirdPlatformUserId: String? = null,

    @SerializedName("phoneNum")
    val phoneNum: String? = null
) {
    companion object {
        private val format: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
    }

    /**
     * Treats the Long as epoch milliseconds in the default time zone, e.g. 0 gives 1970/01/01
     * under UTC.
     */
    val vipExpireDate: String
        get() = format.format(vipExpireTimeTimestamp)

    /**
     * Only the value 1 counts as true; 0 or any other code gives false, and the same holds for
     * isVip.
     */
    val isForeverVip: Boolean
        get() = foreverVip == 1

    val isVip: Boolean
        get() = vip == 1
}
