/*
 * Room entity for one text translation, with Kotlin fields mapped to the table's own column names
 * and a set of favourite group ids. Equality and hashing cover all eight stored fields, and the
 * favourite helpers edit that set, asking the database for the newest phrase group when no group
 * is given.
 */
package com.tools.app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
class Translate : Serializable {
    @PrimaryKey
    var id: Long = 0  // 记录的唯一标识符
    @ColumnInfo(name = "createTime")
    var timestamp: Long = 0
    @ColumnInfo(name = "fromLang")
    var srcLang: String = ""
    @ColumnInfo(name = "toLang")
    var dstLang: String = ""
    @ColumnInfo(name = "source")
    var srcText: String = ""  // 翻译的源文本
    @ColumnInfo(name = "target")
    var dstText: String = ""  // 翻译后的文本
    @ColumnInfo(name = "targetTTS")
    var note: String = ""

    @ColumnInfo(name = "favoriteGroups", defaultValue = "")
    var favoriteGroups: MutableSet<Int> = mutableSetOf()

    override fun equals(other: Any?): Boolean {
        if (this.javaClass != other?.javaClass) return false

        other as Translate

        if (id != other.id) return false
        if (srcLang != other.srcLang) return false
        if (dstLang != other.dstLang) return false
        if (srcText != other.srcText) return false
        if (dstText != other.dstText) return false
        if (note != other.note) return false
        if (timestamp != other.timestamp) return false
        if (favoriteGroups != other.favoriteGroups) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + srcLang.hashCode()
        result = 31 * result + dstLang.hashCode()
        result = 31 * result + srcText.hashCode()
        result = 31 * result + dstText.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + favoriteGroups.hashCode()
        return result
    }

    /**
     * Adding returns the whole set after the add, and removing returns the set as it was before.
     * For example, with {3, 5}, removing 3 returns {3, 5} and leaves {5}, while a null groupId on
     * removal clears every group.
     */
    fun updateFavoriteGroups(isFavorite: Boolean, groupId: Int? = null): Set<Int> {
        val changes = mutableSetOf<Int>()
        if (isFavorite) {
            // Without a groupId this uses the id from phraseGroupDao().getLatest(), or 0 from the
            // default group when that gives null.
            favoriteGroups.add(groupId ?: AppDatabase.getDatabase().phraseGroupDao().getLatest()?.id ?: PhraseGroup.defaultGroup.id)
            changes.addAll(favoriteGroups)
        } else {
            changes.addAll(favoriteGroups)
            groupId?.let { favoriteGroups.remove(it) } ?: favoriteGroups.clear()
        }
        return changes
    }
    fun isFavorite(groupId: Int? = null): Boolean {
        // With a groupId only that group is checked; without one, any group counts.
        return groupId?.let { favoriteGroups.contains(it) } ?: favoriteGroups.isNotEmpty()
    }
}
