/*
 * Room DAO for per-profile language settings keyed by profileId: a lookup, a whole-row replacing
 * insert, deletes, and one single-column UPDATE per setting. The column updates change only rows
 * that already exist, so a profile needs a row inserted first or those calls affect nothing.
 */
package com.zenbezo.yestv.localDB

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenbezo.yestv.models.LanguageSetting

@Dao
interface LanguageSettingsDao {

    /**
     * Null when the profile has no stored row.
     */
    @Query("SELECT * FROM lang_settings_table WHERE profileId = (:profileId)")
    suspend fun getSettingByProfileId(profileId: String): LanguageSetting?

    @Query("DELETE FROM lang_settings_table")
    suspend fun deleteAll()

    /**
     * REPLACE swaps out any existing row with the same primary key, so this also acts as the
     * upsert for a full settings object.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLanguageSettings(setting: LanguageSetting)

    /**
     * Removes only the given profile's row; deleteAll above clears every profile.
     */
    @Query("DELETE FROM lang_settings_table WHERE profileId = (:profileId)")
    suspend fun deleteProfile(profileId: String)

    @Query("UPDATE lang_settings_table SET audioLang = :audioLang WHERE profileId = :profileId")
    suspend fun updateAudioLang(audioLang: String, profileId: String)

    @Query("UPDATE lang_settings_table SET subTitleLang = :subTitleLang WHERE profileId = :profileId")
    suspend fun updateSubTitleLang(subTitleLang: String, profileId: String)

    @Query("UPDATE lang_settings_table SET deafSubtitles = :deafSubtitles WHERE profileId = :profileId")
    suspend fun updateDeafSubtitles(deafSubtitles: String, profileId: String)

    @Query("UPDATE lang_settings_table SET dolbyDigital = :dolbyDigital WHERE profileId = :profileId")
    suspend fun updateDolbyDigital(dolbyDigital: String, profileId: String)

    @Query("UPDATE lang_settings_table SET internationalAudioForSport = :internationalAudioForSport WHERE profileId = :profileId")
    suspend fun updateInternationalAudioForSport(
        internationalAudioForSport: String,
        profileId: String
    )
}
