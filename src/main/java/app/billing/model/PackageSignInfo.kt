/*
 * Holds a package's signing status as parsed by Gson; id, pkg and token are private, so only
 * isSign is readable.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

class PackageSignInfo {
    @SerializedName("id")
    private val id: String? = null

    @SerializedName("pkg")
    private val pkg: String? = null

    @SerializedName("token")
    private val token: String? = null

    @SerializedName("isSign")
    val isSign: Boolean = false
}
