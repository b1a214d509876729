/*
 * Keeps each profile's language choice in an in-memory map keyed by profile id, guarded by
 * synchronizing on the map. Every update writes the whole map to shared preferences, and
 * loadProfilesLanguage merges the stored copy back in. A null or unknown id reads as HEBREW.
 * Changing the active profile's language also pushes it to the SDK manager and rebuilds the font
 * manager. Extension functions map between profile languages and keyboard input types.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.enums.KeyboardInputType
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class ProfileLanguageManager {

    companion object {

        const val PROFILE_LANGUAGE = "PROFILE_LANGUAGE"

        @JvmField
        val instance = ProfileLanguageManager()

        @JvmStatic
        fun getInstance(): ProfileLanguageManager = instance
    }

    private val profilesLanguage = hashMapOf<String, String>()

    /**
     * At construction the map is still empty, so the lookup finds nothing and this always starts
     * as HEBREW until an update or a load replaces it.
     */
    var fontManager : FontManager = FontManager(
        profilesLanguage[YTVProfileManager.getInstance().activeUserProfile?.userProfileId]?.let {
            ProfileLanguageTypes.valueOf(it)
        } ?: run { ProfileLanguageTypes.HEBREW })
        private set

    val currentProfileLanguage: ProfileLanguageTypes
        @JvmName("currentProfileLanguage") get() = getCurrentProfileLanguage()

    fun getCurrentProfileLanguage() = getProfileLanguage(YTVProfileManager.getInstance().activeUserProfile?.userProfileId)
    fun getCurrentProfileKeyboardType() = getCurrentProfileLanguage().getKeyboardType()

    /**
     * The observer runs in both branches; with no active profile nothing is stored and the font
     * manager is left as it was.
     */
    fun updateCurrentProfileLanguage(profileLanguageType: ProfileLanguageTypes, observer: () -> (Unit)) = YTVProfileManager.getInstance().activeUserProfile?.userProfileId?.let {profileId ->
        updateProfileLanguage(profileId, profileLanguageType)
        //set current language to font manager
        fontManager = FontManager(getCurrentProfileLanguage())
        observer()
    } ?: run {
        observer()
    }

    suspend fun updateProfileLanguageKt(profileId: String, profileLanguageType: ProfileLanguageTypes) =
            withContext(Dispatchers.IO) {
       updateProfileLanguage(profileId, profileLanguageType)
    }

    private fun updateProfileLanguage(profileId: String, profileLanguageType: ProfileLanguageTypes) {
        synchronized(profilesLanguage) {
            profilesLanguage[profileId] = profileLanguageType.name
            // The whole map is saved inside the lock, so the stored copy matches memory; the SDK
            // call below runs outside it.
            YTVSharedPrefsManager.getInstance().putObject(PROFILE_LANGUAGE, profilesLanguage, HashMap::class.java as Class<HashMap<String, String>>)
        }
        ProfileLanguageSdkManager.getInstance().setCurrentProfileLanguage(profileLanguageType)
    }

    suspend fun loadProfilesLanguage() = withContext(coroutineContext) {
        (YTVSharedPrefsManager.getInstance().getObject(PROFILE_LANGUAGE, HashMap::class.java as Class<HashMap<String, String>>) as? HashMap<String, String>)?.let {
            // The loaded map is copied and then merged, so stored entries overwrite same-id
            // entries already in memory; if nothing is stored, nothing changes.
            synchronized(profilesLanguage) { profilesLanguage.putAll(HashMap(it)) }
            ProfileLanguageSdkManager.getInstance().setCurrentProfileLanguage(getCurrentProfileLanguage())

            //set current language to font manager
            fontManager = FontManager(getCurrentProfileLanguage())
        }
    }

    /**
     * valueOf throws if a stored name matches no enum constant.
     */
    fun getProfileLanguage(profileId : String?) = synchronized(profilesLanguage) { profilesLanguage[profileId] }?.let {
        ProfileLanguageTypes.valueOf(it)
    } ?: run { ProfileLanguageTypes.HEBREW }
}

fun ProfileLanguageTypes.getKeyboardType() = when(this){
    ProfileLanguageTypes.HEBREW -> KeyboardInputType.HEBREW
    ProfileLanguageTypes.ENGLISH -> KeyboardInputType.ENGLISH
    ProfileLanguageTypes.RUSSIAN -> KeyboardInputType.RUSSIAN
}

fun KeyboardInputType.getLanguageType() = when(this){
    KeyboardInputType.HEBREW -> ProfileLanguageTypes.HEBREW
    KeyboardInputType.ENGLISH -> ProfileLanguageTypes.ENGLISH
    KeyboardInputType.RUSSIAN -> ProfileLanguageTypes.RUSSIAN
    else -> null
}
