/*
 * Gson-mapped holder pairing a path with an image translation result; status starts at -1 until
 * assigned.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.tools.app.request.ImageTranslateResult

class DocResult {
    @SerializedName("path")
    var path:String = ""

    @SerializedName("result")
    var result:ImageTranslateResult = ImageTranslateResult()

    @SerializedName("status")
    var status = -1
}
