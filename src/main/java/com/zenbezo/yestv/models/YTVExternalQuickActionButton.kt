/*
 * Room entity for a quick action button row in external_quick_action_buttons_table. Every column
 * is nullable, and uid defaults to null so Room generates it on insert.
 */
package com.zenbezo.yestv.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "external_quick_action_buttons_table")
data class YTVExternalQuickActionButton(
    @PrimaryKey(autoGenerate = true) val uid: Int? = null,
    @ColumnInfo(name = "logoUrl") val logoUrl: String?,
    @ColumnInfo(name = "showButton") val showButton: Boolean?,
    @ColumnInfo(name = "categoryId") val categoryId: String?,
    @ColumnInfo(name = "configLink") val configLink: String?,
    @ColumnInfo(name = "type") val type: String?
)
