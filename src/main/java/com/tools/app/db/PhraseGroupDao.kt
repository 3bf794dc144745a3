/*
 * Room DAO for PhraseGroup rows; saveGroup looks a group up by id to choose update or insert, and
 * getLatest returns the group with the highest id.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface PhraseGroupDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroup(group: PhraseGroup)

    @Update
    fun updateGroup(group: PhraseGroup)

    @Delete
    fun deleteGroup(group: PhraseGroup)

    @Query("select * from PhraseGroup where id = :id")
    fun get(id: Int): PhraseGroup?

    @Query("select * from PhraseGroup order by id desc limit 1")
    fun getLatest(): PhraseGroup?

    @Query("select * from PhraseGroup")
    fun getAllGroups(): Flow<List<PhraseGroup>>

    /**
     * Room maps the count to true when at least one group has this category.
     */
    @Query("select count(*) from PhraseGroup where category = :name")
    fun hasCategory(name: String): Boolean

    @Query("select count(*) from PhraseGroup")
    fun count(): Int

    fun saveGroup(group: PhraseGroup) {

        // A group whose id is not found is inserted as given, with its id unchanged.
        if (get(group.id) != null) {
            updateGroup(group)
        } else {
            insertGroup(group)
        }
    }

}
