/*
 * Room DAO for the same external_quick_action_buttons_table and YTVExternalQuickActionButton
 * entity that ExternalAssetMBDao uses, so writes or a deleteAll through either one are visible to
 * the other.
 */
package com.zenbezo.yestv.localDB

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenbezo.yestv.models.YTVExternalQuickActionButton

@Dao
interface QuickActionButtonDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertShopDao(scheduleDates: List<YTVExternalQuickActionButton>)

    @Query("DELETE FROM external_quick_action_buttons_table")
    fun deleteAll()

    @Query("SELECT * FROM external_quick_action_buttons_table")
    suspend fun getAllItems(): List<YTVExternalQuickActionButton>?

}
