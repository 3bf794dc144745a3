/*
 * Room entity for one translation record, with source and target text, languages, status and the
 * set of favorite group ids it belongs to. Most SQL column names differ from the property names,
 * so raw queries must use the column, such as fromLang for sourceText. updateFavoriteGroups edits
 * the group set in memory only, reading the latest PhraseGroup or falling back to the default
 * group when no id is given; it does not write the record itself.
 */
package com.tools.app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 翻译记录实体
 */
@Entity
class Translate7 : Serializable {
    /** 唯一id */
    @PrimaryKey
    @ColumnInfo(name = "id")
    var translateId = 0L

    /**
     * status is stored in column type, while the type property below uses column man.
     */
    @ColumnInfo(name = "type")
    var status = 0

    @ColumnInfo(name = "man")
    var type = 0

    @ColumnInfo(name = "createTime")
    var timestamp = 0L

    /** 原始文本 */
    @ColumnInfo(name = "fromLang")
    var sourceText = ""

    /** 原始文本的语言 */
    @ColumnInfo(name = "toLang")
    var sourceLang = ""

    /** 目标文本 */
    @ColumnInfo(name = "fromLangStr")
    var targetText = ""

    /** 目标文本的语言 */
    @ColumnInfo(name = "toLangStr")
    var targetLang = ""

    /**
     * Nullable, unlike the other times; null stays distinct from zero in equals and hashes as 0.
     */
    @ColumnInfo(name = "parentId")
    var updateTime: Long? = 0L

    @ColumnInfo(name = "source")
    var phonetic = ""

    @ColumnInfo(name = "phraseTarget")
    var note = ""

    @ColumnInfo(name = "targetTTS")
    var extra = ""

    @ColumnInfo(name = "oldText")
    var displayText = ""

    /** 所属收藏分组id */
    @ColumnInfo(defaultValue = "", name = "favoriteGroups")
    var favoriteGroups: MutableSet<Int> = mutableSetOf()

    /**
     * Compares every persisted field, including the favorite group set by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this.javaClass != other?.javaClass) return false

        other as Translate7

        if (translateId != other.translateId) return false
        if (status != other.status) return false
        if (type != other.type) return false
        if (sourceText != other.sourceText) return false
        if (sourceLang != other.sourceLang) return false
        if (targetText != other.targetText) return false
        if (targetLang != other.targetLang) return false
        if (updateTime != other.updateTime) return false
        if (phonetic != other.phonetic) return false
        if (note != other.note) return false
        if (extra != other.extra) return false
        if (displayText != other.displayText) return false
        if (timestamp != other.timestamp) return false
        if (favoriteGroups != other.favoriteGroups) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, so equal records share a hash; since every field is
     * mutable, changing one alters the hash of a record already held in a set.
     */
    override fun hashCode(): Int {
        var result = translateId.hashCode()
        result = 31 * result + sourceText.hashCode()
        result = 31 * result + status
        result = 31 * result + type
        result = 31 * result + sourceLang.hashCode()
        result = 31 * result + phonetic.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + displayText.hashCode()
        result = 31 * result + extra.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + favoriteGroups.hashCode()
        result = 31 * result + targetText.hashCode()
        result = 31 * result + targetLang.hashCode()
        result = 31 * result + (updateTime?.hashCode() ?: 0)
        return result
    }

    /**
     * 更新 favoriteGroups 字段
     *
     * @return 收藏时为添加后的分组id，取消时为移除前的分组id
     */
    fun updateFavoriteGroups(
        selected: Boolean,
        groupId: Int? = null
    ): Set<Int> {
        // A separate set, so later edits to favoriteGroups leave the returned result unchanged.
        val ids = mutableSetOf<Int>()
        if (selected) {
            // 未指定分组时取最新分组，没有则取默认分组
            val gid = groupId
                ?: AppDatabase.getDatabase().phraseGroupDao()
                    .getLatest()?.id
                ?: PhraseGroup.defaultGroup.id
            // 添加到收藏
            favoriteGroups.add(gid)
            // Groups {2} plus new id 5 return {2,5}.
            ids.addAll(favoriteGroups)
        } else {
            // Copied before removal: groups {2,5} with groupId 5 return {2,5} and leave {2}.
            ids.addAll(favoriteGroups)
            if (groupId != null) {
                // 从指定组移除
                favoriteGroups.remove(groupId)
            } else {
                // 从所有组移除
                favoriteGroups.clear()
            }
        }
        return ids
    }

    /**
     * 判断是否已收藏
     */
    fun isInGroup(groupId: Int? = null): Boolean {
        // Without a groupId, membership in any group counts as favorited.
        return if (groupId != null) {
            // 判断是否在指定组中
            favoriteGroups.contains(groupId)
        } else {
            // 判断是否在任何组中
            favoriteGroups.isNotEmpty()
        }
    }

    companion object Translate7Companion
}
