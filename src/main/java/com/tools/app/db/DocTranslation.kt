/*
 * Room entity for one document translation, holding the source and result file paths, a result URL
 * string, a task id and the language pair, with size and timestamps inherited from
 * BaseTranslation. Its helpers remove the local source file and turn editTime into display text.
 */
package com.tools.app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tools.app.utils.DateUtils
import java.io.File
import java.io.Serializable

@Entity
class DocTranslation : BaseTranslation(), Serializable {
    /**
     * A null id lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null  // 记录的唯一标识符，自动生成

    var title: String = ""
    var srcPath: String = ""
    var dstUrl: String = ""
    var format: String = ""

    var dstPath: String = ""
    var taskId: String = ""
    var srcLang: String = ""
    var dstLang: String = ""

    /**
     * Only a regular file at srcPath is deleted; a missing path or a directory is left alone, and
     * the delete result is ignored.
     */
    fun deleteSourceFile(){
        val file = File(srcPath)
        if (file.exists() && file.isFile) {
            file.delete() // 删除源文件
        }
    }

    fun getDisplayDate(): String {
        return when {
            DateUtils.isToday(editTime) -> "今天"  // 如果是今天
            DateUtils.isLastYear(editTime) -> DateUtils.getYearMonthDate(editTime) // 如果是旧的日期
            else -> DateUtils.getMonthDate(editTime) // 否则显示日期
        }
    }

    fun getDisplayTitle(): String {
        // A zero editTime is replaced with the current time and stored on the object, so repeated
        // calls give the same title.
        if (editTime == 0L) editTime = System.currentTimeMillis()
        return "译文-${editTime}-${title}"
    }
    override fun toString(): String {
        return "DocTranslation" +
                "( id=${this.id}, title=${this.title}" +
                " size=${this.size}, srcLang=${this.srcLang}, dstLang=${this.dstLang}, type=${this.format}"+
                ", createTime=${this.createTime}, editTime=${this.editTime}, dstUrl:${this.dstUrl}, dstPath:${this.dstPath}, srcPath:${this.srcPath}, taskId:${this.taskId})"
    }
}
