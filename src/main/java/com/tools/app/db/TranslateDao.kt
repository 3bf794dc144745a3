/*
 * Room access to Translate records. It offers paging, group filtering, recent and home flows, and
 * a save that assigns an id from the TRANSLATE counter when the id is 0. save then updates or
 * inserts depending on whether that id is stored.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tools.app.common.nextCounter
import kotlinx.coroutines.flow.Flow

@Dao
interface TranslateDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: Translate)

    @Update
    fun update(vararg record: Translate)

    @Delete
    fun delete(record: Translate)

    @Query("select count(*) from Translate")
    fun count(): Int

    /**
     * Fixed pages of 50, newest first. For example, offset 100 returns the 101st to 150th newest
     * rows.
     */
    @Query("select * from Translate order by createTime desc limit 50 offset :offset")
    fun listPage(offset: Int): List<Translate>

    @Query("select * from Translate where id = :id")
    fun getById(id: Long): Translate?

    @Query("select * from Translate where ',' || favoriteGroups || ',' like '%,' || :groupId || ',%' order by createTime desc")
    fun observeByGroup(groupId: Int): Flow<List<Translate>>

    @Query("delete from Translate where id in (:ids)")
    fun deleteByIds(ids: List<Long>)

    /**
     * Newest first, three rows by default. homeList below orders by ascending createTime, so it
     * yields the oldest rows instead.
     */
    @Query("select * from Translate order by createTime desc limit :size")
    fun recently(size: Int = 3): Flow<List<Translate>>

    @Query("select * from Translate order by createTime limit :size")
    fun homeList(size: Int = 100): Flow<List<Translate>>

    /**
     * An id of 0 marks an unsaved record. It gets a counter id before the lookup, so the lookup
     * then decides between update and insert. The id is returned so callers learn the assigned
     * value.
     */
    fun save(record: Translate): Long {
        if (record.id == 0L) {
            record.id = nextCounter("TRANSLATE")
        }
        if (record.timestamp == 0L) {
            record.timestamp = System.currentTimeMillis()
        }
        if (getById(record.id) != null) {
            update(record)
        } else {
            insert(record)
        }
        return record.id
    }
}
