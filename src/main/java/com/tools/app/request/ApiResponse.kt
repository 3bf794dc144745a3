/*
 * Gson-mapped response envelope holding a numeric code, optional detail text and typed data.
 */
package com.tools.app.request

import com.google.gson.annotations.SerializedName

class ApiResponse<T> {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("detail")
    var detail: String? = null

    @SerializedName("data")
    var data: T? = null
}
