/*
 * Room access to Translate7 records. save fills a missing translateId from the TRANSLATE counter
 * and a missing timestamp from the clock, then updates or inserts. The group queries treat
 * favoriteGroups as a comma-separated id list. The filter flows pick rows by type, a "status":1
 * fragment in the source text, and man == 1, all newest first.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tools.app.common.nextCounter
import kotlinx.coroutines.flow.Flow

@Dao
interface Translate7Dao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: Translate7)

    @Update
    fun update(vararg record: Translate7)

    @Query("select * from Translate7 where id = :id")
    fun getById(id: Long): Translate7?

    @Query("select * from Translate7 where createTime > :time order by createTime limit :size")
    fun homeList(size: Int = 100, time: Long = 0): Flow<List<Translate7>>

    /**
     * Wrapping both sides in commas matches whole ids only. With groupId 1, "1,12" becomes
     * ",1,12," and contains ",1,", so it matches. "11,12" becomes ",11,12," and does not match.
     */
    @Query("select * from Translate7 where ',' || favoriteGroups || ',' like '%,' || :groupId || ',%' order by createTime desc")
    fun observeByGroup(groupId: Int): Flow<List<Translate7>>

    /**
     * Uses the same comma-wrapped match as observeByGroup, but returns a one-off count instead of
     * a flow.
     */
    @Query("select count(*) from Translate7 where ',' || favoriteGroups || ',' like '%,' || :groupId || ',%' order by createTime desc")
    fun countByGroup(groupId: Int): Int

    @Query("delete from Translate7 where id in (:ids)")
    fun deleteByIds(ids: List<Long>)

    /**
     * A zero translateId or timestamp counts as unset and is filled before writing. The existence
     * check looks up the id column using translateId. The returned value is the translateId after
     * any assignment.
     */
    fun save(record: Translate7): Long {
        if (record.translateId == 0L) {
            record.translateId = nextCounter("TRANSLATE")
        }
        if (record.timestamp == 0L) {
            record.timestamp = System.currentTimeMillis()
        }
        if (getById(record.translateId) != null) {
            update(record)
        } else {
            insert(record)
        }
        return record.translateId
    }

    // ========== Filter queries by type ==========

    @Query("SELECT * FROM Translate7 WHERE type IN (:types) AND source LIKE '%\"status\":1%' AND man == 1 ORDER BY createTime DESC")
    fun observeByTypes(types: List<Int>): Flow<List<Translate7>>

    /**
     * Like observeByTypes, but it keeps every type except 4 and 5 instead of taking a list.
     */
    @Query("SELECT * FROM Translate7 WHERE source LIKE '%\"status\":1%' AND type != 4 AND type != 5 AND man == 1 ORDER BY createTime DESC")
    fun observeManualCompleted(): Flow<List<Translate7>>

    fun observeType1And2(): Flow<List<Translate7>> = observeByTypes(listOf(1, 2))

    // ========== Convenience flows ==========

    fun observeType3(): Flow<List<Translate7>> = observeByTypes(listOf(3))
    fun observeType7(): Flow<List<Translate7>> = observeByTypes(listOf(7))
    fun observeTypes0And6List(): Flow<List<Translate7>> = observeByTypes(listOf(0, 6))
    fun observeManualCompletedList(): Flow<List<Translate7>> = observeManualCompleted()

}
