/*
 * Holds one push message as Gson maps it from JSON, and lets it be passed between Android
 * components as a Parcelable or written with Java serialization.
 */
package com.tools.pay.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PushMessage : Parcelable, Serializable {
    @SerializedName("id")
    private var messageId: String = ""

    @SerializedName(value = "title")
    private var title: String? = null

    @SerializedName(value = "msg")
    private var message: String? = null

    @SerializedName(value = "msgType")
    private var msgType: String? = null

    @SerializedName(value = "noticeTime")
    private var noticeTime: String? = null

    @SerializedName(value = "isRead")
    private var readState: Int = 0

    constructor()

    constructor(parcel: Parcel) : this() {
        // Fields are read in exactly the order writeToParcel writes them, so changing one order
        // without the other puts values in the wrong fields. A null id is stored as an empty
        // string.
        this.messageId = parcel.readString() ?: ""
        this.title = parcel.readString()
        this.message = parcel.readString()
        this.msgType = parcel.readString()
        this.noticeTime = parcel.readString()
        this.readState = parcel.readInt()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(messageId)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(msgType)
        dest.writeString(noticeTime)
        dest.writeInt(readState)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(source: Parcel): PushMessage = PushMessage(source)

        override fun newArray(size: Int): Array<PushMessage?> = arrayOfNulls(size)
    }
}
