/*
 * Room entity row pairing a cast member's name with a picture URL.
 */
package com.zenbezo.yestv.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * uid defaults to null, so Room generates the key on insert.
 */
@Entity(tableName = "actor_image_table")
data class CastItem(
    @PrimaryKey(autoGenerate = true) val uid: Int? = null,
    @ColumnInfo(name = "nameCastHeb") val name: String?,
    @ColumnInfo(name = "picUrl") val imageId: String?,
)
