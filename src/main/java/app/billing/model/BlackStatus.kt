/*
 * Gson-mapped model whose isBlack field tells whether the user is blacklisted.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

class BlackStatus {
    @SerializedName("isBlack")//是否是黑名单用户
    val black = false
}
