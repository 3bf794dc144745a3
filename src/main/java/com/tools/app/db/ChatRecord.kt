/*
 * Room entity for the Chat table: chatId is the primary key stored in column id, and a zero chatId
 * or createTime counts as unset, which ChatDao.upsert fills in before saving.
 */
package com.tools.app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Chat")
class ChatRecord {

    // 聊天id
    @PrimaryKey
    @ColumnInfo(name = "id")
    var chatId: Long = 0

    var direction = 0

    // 创建时间
    var createTime: Long = 0

    var model: String = ""

    // 原文内容
    var source: String = ""

    var target: String = ""

    // 备注
    var remark: String = ""

    // 拼音
    var pinyin: String = ""

    override fun toString(): String {
        return "Chat(id = ‘$chatId’,source='$source', target='$target',direction=$direction"
    }

    companion object ChatCompanion
}
