/*
 * Room access to actor_image_table, whose rows are CastItem objects; inserting rows whose keys
 * already exist replaces them.
 */
package com.zenbezo.yestv.localDB

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zenbezo.yestv.models.CastItem

@Dao
interface ActorImageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertActorImageDao(list: List<CastItem>)

    /**
     * LIKE makes % and _ inside name act as wildcards, and SQLite matches ASCII letters without
     * regard to case; the result is null when no row matches.
     */
    @Query("SELECT picUrl FROM ACTOR_IMAGE_TABLE WHERE nameCastHeb LIKE :name")
    suspend fun getActorImageDao(name: String): String?

    @Query("DELETE FROM actor_image_table")
    suspend fun deleteAll()

    @Query("SELECT * FROM actor_image_table")
    suspend fun getAllItems(): List<CastItem>
}
