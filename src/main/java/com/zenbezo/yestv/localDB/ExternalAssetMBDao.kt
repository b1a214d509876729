/*
 * Room DAO over external_quick_action_buttons_table: a bulk replacing insert, a full wipe and a
 * read of every stored button.
 */
package com.zenbezo.yestv.localDB

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenbezo.yestv.models.YTVExternalQuickActionButton

@Dao
interface ExternalAssetMBDao {
    /**
     * Not suspend, so it runs on the calling thread; REPLACE overwrites rows sharing a primary
     * key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertExternalAsset(scheduleDates: List<YTVExternalQuickActionButton>)

    @Query("DELETE FROM external_quick_action_buttons_table")
    fun deleteAll()

    @Query("SELECT * FROM external_quick_action_buttons_table")
    suspend fun getAllItems(): List<YTVExternalQuickActionButton>?

}
