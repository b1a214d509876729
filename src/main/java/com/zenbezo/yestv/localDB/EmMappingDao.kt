/*
 * Room DAO for em_mapping_table: replacing saves, a full wipe, and reads of the stored mapping or
 * only its version.
 */
package com.zenbezo.yestv.localDB

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenbezo.yestv.models.DBEmMapping

@Dao
interface EmMappingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveEmMapping(data: DBEmMapping)

    @Query("DELETE FROM em_mapping_table")
    suspend fun deleteAll()

    /**
     * Returns null on an empty table; with several rows Room maps the first one.
     */
    @Query("SELECT * FROM em_mapping_table")
    suspend fun getData() : DBEmMapping?

    @Query("SELECT version FROM em_mapping_table")
    suspend fun getVersion() : Int?
}
