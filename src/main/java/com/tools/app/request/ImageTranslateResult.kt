/*
 * Gson-mapped translation result holding from and to values, source and destination summaries, an
 * untyped content list and paste-image fields; absent strings default to empty.
 */
package com.tools.app.request

import com.google.gson.annotations.SerializedName

class ImageTranslateResult(
    @SerializedName("from")
    var from: String = "",

    @SerializedName("to")
    var to: String = "",

    @SerializedName("sumSrc")
    var sumSrc: String = "",

    @SerializedName("sumDst")
    var sumDst: String = "",

    @SerializedName("content")
    var content: List<Any>? = null,

    @SerializedName("pasteImg")
    var pasteImg: String = "",

    @SerializedName("pasteImgPath")
    var pasteImgPath: String = ""
)
