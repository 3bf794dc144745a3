/*
 * Gson-mapped record of one document file, holding its path, name, size and MIME type plus a
 * mutable translation result and status code.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.tools.app.db.DocTranslation

data class DocBean(
    @SerializedName("filePath")
    val filePath: String,
    @SerializedName("fileName")
    val fileName:String,
    @SerializedName("fileSize")
    val fileSize:Long,
    @SerializedName("mimeType")
    val mimeType:String? = "",
    @SerializedName("result")
    var result: DocTranslation? = null,
    @SerializedName("status")
    var status:Int = 0
)
