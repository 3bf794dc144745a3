/*
 * Room entity for a phrase-book group, also read by Gson through the annotated names, with one
 * shared default group.
 */
package com.tools.app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.tools.app.R
import com.tools.app.common.getStringByRes
import java.io.Serializable

@Entity
class PhraseGroup : Serializable {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    @SerializedName("count")
    var count = 0
    @SerializedName("icon")
    var icon: String? = null
    var kind = 0
    @SerializedName("category")
    var category: String =""
    @SerializedName("cid")
    var cid: String =""

    companion object {
        /**
         * Built once when the companion loads, with id 0, which Room's autoGenerate treats as
         * unset on insert, and kind 1.
         */
        val defaultGroup = PhraseGroup().apply {
            id = 0
            category = getStringByRes(R.string.phrase_book_mine)
            kind = 1
        }
    }
}
