/*
 * Records watched minutes for each channel, date and active profile, then turns those records into
 * the most watched channel list. upsert adds minutes to a matching row or inserts a new one.
 * setMostWatchedChannels removes rows with invalid dates, sums the minutes for each channel and
 * hands the channels that pass the threshold to YTVContentManager.
 */
package com.zenbezo.yestv.localDB

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.extensions.isDateNotValid

@Dao
interface ChannelWatchTimeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRowDao(channelWatchTime: ChannelWatchTime)

    @Query("DELETE FROM channel_watch_time_table")
    fun deleteAll()

    @Query("SELECT * FROM channel_watch_time_table")
    fun getAllItems(): List<ChannelWatchTime>

    @Query("DELETE FROM channel_watch_time_table WHERE date = :date")
    fun deleteRow(date: String): Unit

    /**
     * Increments the stored value instead of overwriting it: a row holding 30 minutes updated with
     * 15 ends up at 45.
     */
    @Query("UPDATE channel_watch_time_table SET watchingTime = watchingTime + :minutes WHERE userProfileId = :activeUserId AND channelId = :channelId AND date = :date")
    fun updateRow(channelId: String, date: String, activeUserId: String?, minutes: Int)

    @Transaction
    fun upsert(channelId: String, date: String, minutes: Int) {
        // If activeUserId is null, userProfileId = NULL never matches in SQL, so the check is
        // false and every call inserts a new row.
        if (isRowExist(channelId, date, YTVProfileManager.getInstance().activeUserId)) {
            updateRow(channelId, date, YTVProfileManager.getInstance().activeUserId, minutes)
        } else {
            insertRowDao(ChannelWatchTime(channelId = channelId, date = date, watchingTime = minutes))
        }
    }

    @Query("SELECT EXISTS(SELECT * FROM channel_watch_time_table WHERE userProfileId = :activeUserId AND channelId = :channelId AND date = :date)")
    fun isRowExist(channelId: String, date: String, activeUserId: String?): Boolean

    @Transaction
    fun setMostWatchedChannels() {
        val allItems = getAllItems()
        val filteredByProfileIdItems = allItems.filter {
            it.userProfileId == YTVProfileManager.getInstance().activeUserId
        }

        filteredByProfileIdItems.forEach {
            if (it.date.isDateNotValid) {
                // Deletes every row with that date string, including rows that belong to other
                // profiles.
                deleteRow(it.date)
            }
        }

        // Channels with at least 120 minutes of total watching time
        val groupedByChannelId = filteredByProfileIdItems.filterNot { it.date.isDateNotValid }.groupBy { it.channelId }
        // Example: rows A=90 and A=40 sum to 130 and pass the threshold, while a single row B=100
        // is dropped.
        val summedWatchingTimes = groupedByChannelId.map { entry ->
            val totalWatchingTime = entry.value.sumBy { it.watchingTime }
            entry.key to totalWatchingTime
        }.filter { (_, watchingTime) ->
            watchingTime >= 120
        }

        // Channel ids that getChannelById cannot resolve are skipped.
        val mostWatchedChannels = summedWatchingTimes.mapNotNull { (channelId, _) ->
            YTVContentManager.getInstance().getChannelById(channelId)
        }

        YTVContentManager.getInstance().setMostWatchedChannelsContent(mostWatchedChannels)
    }
}
