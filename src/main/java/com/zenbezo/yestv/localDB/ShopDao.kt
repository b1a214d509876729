/*
 * Room DAO for shops_table: a bulk replacing insert and a wipe (both non-suspend, run on the
 * calling thread), a full read, and a lookup of bgUrl for a given innerPage value that is null
 * when nothing matches.
 */
package com.zenbezo.yestv.localDB

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenbezo.yestv.models.DBShop

@Dao
interface ShopDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertShop(shops: List<DBShop>)

    @Query("DELETE FROM shops_table")
    fun deleteAll()

    @Query("SELECT * FROM shops_table")
    suspend fun getAllItems(): List<DBShop>?

    @Query("SELECT bgUrl FROM shops_table WHERE innerPage = (:innerPageId)")
    suspend fun getBackgroundImageByInnerPageId(innerPageId: String): String?

}
