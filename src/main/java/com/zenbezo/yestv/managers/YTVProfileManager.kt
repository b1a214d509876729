/*
 * Caches the user profiles, avatar list and platform ages delivered by the SDK's
 * UserProfileManager, and answers app questions about the active profile. SDK results arrive
 * through the GetUserProfileCallback overrides: add, delete and update confirmations trigger a
 * fresh profile fetch, and the fetch's case decides which registered listener is told. The suspend
 * methods call network controllers directly and, on success, patch the cached list instead of
 * refetching. Every cache change goes through setProfiles so profilesList and profilesFlow hold
 * the same list. Per-profile lookups and preference keys depend on activeUserId, which stays null
 * until an SDK callback sets it.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.localDB.AppDataBase
import com.zenbezo.yestv.utils.extensions.setCorrectAudienceState
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.managers.UserProfileManager.GetUserProfileCallback
import com.zenbezo.yestvsdk.managers.UserProfileManager.GetUserProfileCase
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.request.AddProfileBody
import com.zenbezo.yestvsdk.network.request.UpdateProfileBodyNew
import com.zenbezo.yestvsdk.network.response.models.YTVAvatar
import com.zenbezo.yestvsdk.network.response.models.YTVPlatformAgesResponse
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile
import com.zenbezo.yestvsdk.network.splash_controllers.AddProfileControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.DeleteUserProfileControllerKt
import com.zenbezo.yestvsdk.network.splash_controllers.UpdateUserProfileControllerKt
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class YTVProfileManager : GetUserProfileCallback {
    companion object {

        const val TEENS_AGE: Int = 17
        /**
         * Compared with a profile's maxAge in isActiveUserTweensToAdults.
         */
        const val TEEN_2_ADULTS_AGE: Int = 98

        @JvmStatic
        fun getInstance(): YTVProfileManager {
            return instance
        }

        @JvmField
        val instance = YTVProfileManager()
    }

    /**
     * Null means no list has been received yet, which differs from an empty list.
     */
    private val _profilesFlow = MutableStateFlow<List<YTVUserProfile>?>(null)
    val profilesFlow = _profilesFlow.asStateFlow()

    // Keeps the stored list and the observable flow in sync
    private fun setProfiles(profiles : ArrayList<YTVUserProfile>?){
        profilesList = profiles
        _profilesFlow.update { profiles }
    }

    private var profilesList: ArrayList<YTVUserProfile>? = null
    @JvmField
    var activeUserId: String? = null

    fun getActiveUserId(): String? = activeUserId

    var callBack: UserProfileManagerCallback? = null

    var platformAges: ArrayList<YTVPlatformAgesResponse>? = null

    var avatars: ArrayList<YTVAvatar>? = null

    var tweensToAdultUpdateSuccessListener: TweensToAdultUpdateSuccessListener? = null

    val profiles: List<YTVUserProfile>?
        get() = profilesList

    override fun onGetActiveUserFailed() {

    }

    override fun onUserProfiles(
        list: ArrayList<YTVUserProfile>?,
        gupc: GetUserProfileCase?
    ) {

        // Default profiles are not shown to the user
        setProfiles(list?.filter { !it.userProfileSettings.isDefault } as? ArrayList<YTVUserProfile>)

        // A registered teen-to-adult listener takes precedence, so callBack is not told about the
        // same fetch; cases other than these three only refresh the cache.
        if (gupc != null && tweensToAdultUpdateSuccessListener != null) {

            if (gupc == GetUserProfileCase.SWITCH_TEEN_TO_ADULT || gupc == GetUserProfileCase.ADD_OR_DELETE || gupc == GetUserProfileCase.APP_LAUNCH) {
                tweensToAdultUpdateSuccessListener?.onUpdateSuccess()
            }
        } else if (gupc != null && callBack != null) {
            if (gupc == GetUserProfileCase.SWITCH_TEEN_TO_ADULT || gupc == GetUserProfileCase.ADD_OR_DELETE || gupc == GetUserProfileCase.APP_LAUNCH) {
                callBack?.profilesUpdated()
            }
        }
    }

    override fun onProfileAvatar(avatars: ArrayList<YTVAvatar>?) {
        this.avatars = avatars
    }

    override fun onAddUserProfile() {
        UserProfileManager.getInstance()
            .getUserProfiles(GetUserProfileCase.ADD_OR_DELETE)
    }

    /**
     * Besides refetching, the deleted profile's language settings are removed from the local
     * database on an IO coroutine; a null id skips that removal.
     */
    override fun onDeleteUserProfile(deletedProfileId: String?) {
        UserProfileManager.getInstance()
            .getUserProfiles(GetUserProfileCase.ADD_OR_DELETE)
        GlobalScope.launch(Dispatchers.IO) {
            deletedProfileId?.let {
                AppDataBase.getInstance()?.languageSettingsDao()?.deleteProfile(it)
            }
        }
    }

    override fun onPlatformAges(platformAges: ArrayList<YTVPlatformAgesResponse>?) {
        this.platformAges = platformAges
    }

    override fun updateSuccess() {
        // Fetching with this case makes onUserProfiles notify the teen-to-adult listener or
        // callBack.
        UserProfileManager.getInstance()
            .getUserProfiles(GetUserProfileCase.SWITCH_TEEN_TO_ADULT)
    }

    override fun onActiveUserProfile(userId: String?) {
        activeUserId = userId
        if (callBack != null) {
            callBack?.onActiveUser()
        }
    }

    override fun onSetActiveUserProfile(userId: String?) {
        activeUserId = userId
        setCorrectAudienceState()
        if (callBack != null) {
            callBack?.onSetActiveUser()
        }
    }

    /**
     * Yields the active profile's avatarId, falling back to getDefaultUserId's result when there
     * is no active id, no matching profile or no avatar.
     */
    fun getProfileImageById(): String? {
        var imgId: String? = null
        activeUserId?.let {
            imgId =
                profiles?.find { profile -> profile.userProfileId == activeUserId }?.userProfileSettings?.avatarId
        }

        return imgId ?: getDefaultUserId()
    }

    fun getDefaultUserId(): String? {
        // Searches only the cached list, which already excludes profiles marked isDefault.
        return profiles?.find { profile -> profile.userProfileSettings.isSystemDefined }?.userProfileId
    }

    val activeUserProfile: YTVUserProfile?
        @JvmName("activeUserProfile") get() = getActiveUserProfile()

    fun getActiveUserProfile(): YTVUserProfile? {
        return profiles?.find { profile -> profile.userProfileId == activeUserId }
    }

    /**
     * Returns null when there is no active profile or nothing has been saved under its key.
     */
    fun getProfileLastWatchedChannelId(): String? {
        getUserLastChannelBeforeRestartKey()?.let {
            YTVSharedPrefsManager.getInstance().getString(it)?.let { channelId ->
                return channelId
            }
        }
        return null
    }

    fun saveLastChannelForRestart(channelId: String) {
        getUserLastChannelBeforeRestartKey()?.let {
            YTVSharedPrefsManager.getInstance().putString(it, channelId)
        }
    }

    /**
     * Combines id and maxAge, so profile "p1" with maxAge 17 uses "p1_17"; after a maxAge change
     * the earlier saved channel is no longer found.
     */
    private fun getUserLastChannelBeforeRestartKey() =
        getActiveUserProfile()?.let { it.userProfileId + "_" + it.userProfileSettings.maxAge }


    /**
     * Returns avatars no cached profile uses: avatars a, b, c with one profile on a gives b, c;
     * null if either list is null.
     */
    fun getNewAvatars(): ArrayList<YTVAvatar>? {
        return profilesList?.map { profile -> profile.userProfileSettings.avatarId }?.let { ids ->
            avatars?.filter { avatar ->
                !ids.contains(avatar.avatarId)
            }
        }?.toCollection(ArrayList())
    }

    fun getAvatarItem(avatarId: String?): YTVAvatar? {
        return avatars?.find { it.avatarId == avatarId }
    }

    /**
     * Exact, case-sensitive match against cached display names; with no cached list any name
     * passes.
     */
    fun isNameValid(name: String?): Boolean {
        return profilesList?.map { profile -> profile.userProfileSettings.displayName }?.let { names ->
            !names.contains(name)
        } ?: true
    }

    fun isActiveUserTweensToAdults(): Boolean {
        return getActiveUserProfile()?.userProfileSettings?.maxAge == TEEN_2_ADULTS_AGE
    }

    /**
     * Defaults to true until setIsSwimlaneFirstEntrance writes false; this flag is shared across
     * profiles.
     */
    fun isSwimlaneFirstEntrance(): Boolean {
        return YTVSharedPrefsManager.getInstance().getBoolean("prefs_is_swimlane_first_entrance", true)
    }

    fun setIsSwimlaneFirstEntrance(){
        YTVSharedPrefsManager.getInstance().putBoolean("prefs_is_swimlane_first_entrance", false)
    }

    fun shouldShowTweensToAdultCode(): Boolean {
        // Keyed per active profile; a null activeUserId is concatenated as the text "null". Unset
        // keys read as true.
        return YTVSharedPrefsManager.getInstance()
            .getBoolean("prefs_code_tween_to_adult" + activeUserId, true)
    }

    // A null userId falls back to the active user
    fun setShowedCodeTweensToAdults(value: Boolean, userId: String? = null) {
        YTVSharedPrefsManager.getInstance()
            .putBoolean("prefs_code_tween_to_adult" + (userId ?: activeUserId), value)
    }

    fun shouldShowProfileOnboarding(): Boolean {
        // Defaults to true until the setter below writes false, shared across profiles.
        return YTVSharedPrefsManager.getInstance().getBoolean("prefs_onboarding_was_shown", true)
    }

    fun setShouldShowProfileOnboardingToFalse() {
        YTVSharedPrefsManager.getInstance().putBoolean("prefs_onboarding_was_shown", false)
    }

    suspend fun deleteUserProfile(profileId: String) {
        // Any non-success result leaves the cache and database untouched.
        val deleteResponse = DeleteUserProfileControllerKt().sendRequest(profileId)
        if (deleteResponse is EMNetworkResult.Success) {
            // The profile is removed from the current cache instead of refetching; with no cached
            // list nothing changes.
            profilesList?.let { setProfiles(ArrayList(it.filter { it.userProfileId != profileId })) }
            GlobalScope.launch(Dispatchers.IO) {
                AppDataBase.getInstance()?.languageSettingsDao()?.deleteProfile(profileId)
            }
        }
    }

    suspend fun addUserProfile(
        disName: String,
        maxAge: Int,
        avatarId: String
    ): String? {
        val profileResponse = AddProfileControllerKt().sendRequest(AddProfileBody(disName, maxAge, avatarId))
        // A failed request, or success data that isn't a YTVUserProfile, leaves newProfile null.
        val newProfile = (profileResponse as? EMNetworkResult.Success)?.data as? YTVUserProfile
        newProfile?.let {
            // With no cached list this returns null even though the request succeeded.
            profilesList?.let {
                setProfiles(ArrayList(it + newProfile))
                return newProfile.userProfileId
            }
        }
        return null
    }

    suspend fun updateProfile(profileId: String, disName: String, avatarId: String) {
        val updateResponse = UpdateUserProfileControllerKt().sendRequest(profileId,
            UpdateProfileBodyNew(disName,avatarId))
        if(updateResponse is EMNetworkResult.Success) {
        profilesList?.let {list->
            setProfiles(
                ArrayList(
                    list.map { profile ->
                        if (profile.userProfileId == profileId) {
                            // Only displayName and avatarId are replaced; building a new list lets
                            // profilesFlow emit the change.
                            profile.copy(
                                userProfileSettings = profile.userProfileSettings.copy(
                                    displayName = disName,
                                    avatarId = avatarId

                                )
                            )
                        } else profile
                    }
                )
            )

        }

        }
    }

    /**
     * Implemented by screens that react to profile refreshes and active-profile changes; notified
     * only while assigned to callBack.
     */
    interface UserProfileManagerCallback {
        fun profilesUpdated()
        fun onActiveUser()

        fun onSetActiveUser()
    }

    interface TweensToAdultUpdateSuccessListener {
        /**
         * Called after a fetch with one of the three notifying cases, in place of callBack.
         */
        fun onUpdateSuccess()
    }
}
