/*
 * Room DAO for DocTranslation rows, listed as a Flow with the most recent editTime first. The
 * removal helpers delete related files as well as rows, and updateDoc stamps both times before
 * writing.
 */
package com.tools.app.db

import android.content.Context
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tools.app.common.FileUtils
import kotlinx.coroutines.flow.Flow

@Dao
interface DocTranslationDao {
    @Query("select * from DocTranslation order by editTime desc")
    fun getAllDocTranslations(): Flow<List<DocTranslation>>

    @Query("select * from DocTranslation where id = :id")
    fun getDocTranslation(id: Long): DocTranslation?

    @Query("delete from DocTranslation where id in (:ids)")
    fun deleteByIds(ids: List<Long>)

    /**
     * Each record's source file is deleted before the rows go, since after deleteByIds the lookup
     * would return null; ids with no row are skipped.
     */
    fun removeByIds(ids: List<Long>) {
        ids.forEach {
            getDocTranslation(it)?.deleteSourceFile()
        }
        deleteByIds(ids)
    }

    @Query("delete from DocTranslation")
    fun deleteAll()

    fun clearAll(context: Context) {
        deleteAll()
        FileUtils.clearDocTrans(context)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDoc(doc: DocTranslation)

    fun updateDoc(doc: DocTranslation) {
        doc.editTime = System.currentTimeMillis()
        doc.updateTime = System.currentTimeMillis()
        insertDoc(doc)
    }
}
