/*
 * Defines a Room entity for rows of shops_table, each holding nullable text fields for a link,
 * subtitle, type, background URL, key, package name and parent category.
 */
package com.zenbezo.yestv.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "shops_table")
data class DBShop(
    @PrimaryKey(autoGenerate = true)
    val uid: Int? = null,
    @ColumnInfo(name = "innerPage")
    val innerPageTv: String?,
    @ColumnInfo(name = "link")
    val link: String?,
    @ColumnInfo(name = "subtitle")
    val subtitle: String?,
    @ColumnInfo(name = "type")
    val type: String?,
    @ColumnInfo(name = "bgUrl")
    val bgUrl: String?,
    @ColumnInfo(name = "key")
    val key: String?,
    @ColumnInfo(name = "package")
    val packageName: String?,
    @ColumnInfo(name = "parentCategoryId")
    val parentCategoryId: String?,
    @ColumnInfo(name = "streamingServiceCode")
    val streamingServiceCode: String?,
)
