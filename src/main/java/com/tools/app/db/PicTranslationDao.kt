/*
 * Room access to the PicTranslation table. save always refreshes editTime, then updates the row
 * when its id already exists, or inserts it with a fresh createTime. insertNew always inserts and
 * stamps both times. observeAll emits the whole table, most recently edited first.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface PicTranslationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(doc: PicTranslation): Long

    @Update
    fun update(doc: PicTranslation): Int

    @Query("select * from PicTranslation where id = :id")
    fun existsById(id: Long): Boolean

    fun save(doc: PicTranslation) {
        doc.editTime = System.currentTimeMillis()
        val id = doc.id
        // A null id, or an id with no stored row, falls through to insert. Because insert uses
        // REPLACE, a conflicting row is overwritten rather than rejected.
        if (id != null && existsById(id)) {
            update(doc)
        } else {
            doc.createTime = System.currentTimeMillis()
            insert(doc)
        }
    }

    fun insertNew(doc: PicTranslation) {
        doc.editTime = System.currentTimeMillis()
        doc.createTime = System.currentTimeMillis()
        insert(doc)
    }

    @Query("select * from PicTranslation where id = :id")
    fun getById(id: Long): PicTranslation?

    @Query("delete from PicTranslation where id in (:ids)")
    fun deleteByIds(ids: List<Long>)

    @Query("select * from PicTranslation order by editTime desc")
    fun observeAll(): Flow<List<PicTranslation>>

    @Query("delete from PicTranslation")
    fun deleteAll()
}
