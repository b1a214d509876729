/*
 * Room row holding the watched minutes for one channel on one date string. A null uid lets SQLite
 * assign the key. userProfileId defaults to the active profile at the moment the object is built.
 */
package com.zenbezo.yestv.localDB

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.zenbezo.yestv.managers.YTVProfileManager

@Entity(tableName = "channel_watch_time_table")
data class ChannelWatchTime (@PrimaryKey(autoGenerate = true) val uid: Int? = null,
                             @ColumnInfo(name = "channelId") val channelId: String,
                             @ColumnInfo(name = "date") val date: String,
                             @ColumnInfo(name = "watchingTime") val watchingTime: Int,
                             @ColumnInfo(name = "userProfileId") val userProfileId: String? = YTVProfileManager.getInstance().activeUserId)
