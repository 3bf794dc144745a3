/*
 * Gson-mapped pair of source text and its mutable target text, with an integer status.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TextBean(
    @SerializedName("source")
    val source: String,
    @SerializedName("target")
    var target: String,
    @SerializedName("status")
    var status:Int = 0
)
