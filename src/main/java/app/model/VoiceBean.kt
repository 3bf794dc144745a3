/*
 * Gson-mapped record of one recorded voice clip with its length, an optional speech translation
 * result, an optional talk source id and a status.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.tools.app.request.SpeechTranslateResult

data class VoiceBean(
    @SerializedName("voicePath")
    val voicePath: String,
    @SerializedName("voiceLength")
    val voiceLength: Long,
    @SerializedName("result")
    var result:SpeechTranslateResult? = null,
    @SerializedName("talkSourceId")
    var talkSourceId:Long? = null,
    @SerializedName("status")
    var status:Int = 0,
    @SerializedName("createTime")
    val createTime:Long = System.currentTimeMillis()
)
