/*
 * Room DAO for the Chat table of ChatRecord rows. Besides plain insert, update, delete and
 * queries, upsert assigns a missing id from nextCounter and a missing creation time, then picks
 * update or insert by checking whether that id already exists.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tools.app.common.nextCounter

@Dao
interface ChatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg chat: ChatRecord)

    @Update
    fun update(chat: ChatRecord): Int

    @Delete
    fun delete(chat: ChatRecord)

    /** 按创建时间倒序分页查询，每页20条 */
    @Query("select * from Chat order by createTime desc limit 20 offset :offset")
    fun getRecentChats(offset: Int): List<ChatRecord>

    @Query("select * from Chat order by createTime")
    fun getAll(): List<ChatRecord>

    @Query("select * from Chat where (id = 1 or id = 2)")
    fun getDefaultChats():List<ChatRecord>

    /** 判断id是否存在 */
    @Query("select * from Chat where id = :id")
    fun hasChat(id: Long): Boolean

    @Query("delete from Chat")
    fun clear()

    fun upsert(chat: ChatRecord) {
        // Zero marks an unsaved record; the new id and time are written back into the passed
        // object, so the caller sees them after the call.
        if (chat.chatId == 0L) {
            chat.chatId = nextCounter("CHAT")
        }
        if (chat.createTime == 0L) {
            chat.createTime = System.currentTimeMillis()
        }
        if (hasChat(chat.chatId)) {
            update(chat)
        } else {
            insert(chat)
        }
    }
}
