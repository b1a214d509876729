/*
 * Room entity holding language, subtitle and audio preferences for one profile.
 */
package com.zenbezo.yestv.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows are keyed by the caller-supplied profileId, and every other field may stay null.
 */
@Entity(tableName = "lang_settings_table")
data class LanguageSetting(
    @PrimaryKey(autoGenerate = false) val profileId: String,
    val deafSubtitles: String? = null,
    val dolbyDigital: String? = null,
    val internationalAudioForSport: String? = null,
    val subTitleLang: String? = null,
    val audioLang: String? = null
)
