/*
 * Room entity for one picture translation, whose imgPath holds a JSON array of image paths as a
 * string. The image helpers parse that array again on every call, and the date helper turns
 * editTime into display text.
 */
package com.tools.app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tools.app.utils.DateUtils
import org.json.JSONArray
import java.io.Serializable

@Entity
class PicTranslation : BaseTranslation(), Serializable {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null  // 记录的唯一标识符，自动生成
    var title: String = ""
    var path: String = ""
    var imgPath: String = ""
    var content: String = ""
    var type: String = ""
    var remark: String = ""
    var extra: String = ""

    /**
     * imgPath must parse as a JSON array with at least one element, or org.json throws.
     */
    fun getFirstImgPath(): String {
        return JSONArray(imgPath).get(0).toString()
    }

    fun getDisplayDate(): String {
        return when {
            DateUtils.isToday(editTime) -> "今天"  // 如果是今天
            DateUtils.isLastYear(editTime) -> DateUtils.getYearMonthDate(editTime) // 如果是旧的日期
            else -> DateUtils.getMonthDate(editTime) // 否则显示日期
        }
    }
    fun getImgPaths(): ArrayList<String>{
        return JSONArray(imgPath).toStringList()
    }

    /**
     * Presizes the list to the array length and copies the entries in index order.
     */
    private fun JSONArray.toStringList(): ArrayList<String> {
        val list = ArrayList<String>(length())
        for (i in 0 until length()) {
            list.add(getString(i))
        }
        return list
    }

    /**
     * Each call parses imgPath again, so with ["a","b"] it returns 2.
     */
    fun getImageCount(): Int {
        return getImgPaths().size
    }

    override fun toString(): String {
        return "PicTranslation" +
                "( id=${this.id}, title=${this.title}" +
                ",imgPath=${this.imgPath} size=${this.size}, path=${this.path}, type=${this.type}" +
                ", createTime=${this.createTime}, editTime=${this.editTime}," +
                "\n content:${this.content})"
    }
}
