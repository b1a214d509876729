/*
 * Drives a profile create-or-edit dialog by holding one nullable MutableStateFlow of
 * ProfileEditScreenUIState and replacing it with a new immutable state on every user action. The
 * constructor reads the mode and flags from SavedStateHandle, and init builds either an
 * avatar/name/language edit form or, when creating with too many profiles, a list of profiles to
 * delete first. Focus, keyboard and language callbacks copy the current Edit state and change only
 * the touched fields. Save and delete run in viewModelScope: they show Loader, call the profile,
 * language and active-user managers in turn, then end in Complete, which may ask for an app
 * restart.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.toMaxAge
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.extensions.maxAgeToAudienceState
import com.zenbezo.yestv.utils.extensions.sendSetActiveUserRequest
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVAvatar
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile
import com.zenbezo.yestvsdk.network.response.models.makeEmptyUserProfile

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * SavedStateHandle supplies EXTRA_IS_FROM_SPLASH and EXTRA_EDIT_STATE, and initScreenData runs
 * from init, so the first state is already set when construction finishes.
 */
class ProfileEditDialogViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * This flag stays false when the extra is missing. Being in the splash flow turns off both
     * restart requests, after deleting the active profile and after changing its language.
     */
    private val isFromSplash: Boolean = savedStateHandle.get<Boolean>("EXTRA_IS_FROM_SPLASH") ?: false

    /**
     * This is the profile as it was on entry, and it is null in Create mode. canGoBack and the
     * language-change check compare against it, so it must stay unchanged after construction.
     */
    private val initialProfileItem = (savedStateHandle.get<Any>("EXTRA_EDIT_STATE") as? ProfileEditScreenMode.EditScreen)?.profileItem?.let {
        YTVUserProfileForEdit(
            ytvUserProfile = it,
            language = ProfileLanguageManager.getInstance().getProfileLanguage(it.userProfileId),
        )
    }

    /**
     * When the extra is absent the dialog falls back to creating an adults profile. This matters
     * because shouldShowDeleteProfileUI and the naming helpers branch on this value.
     */
    private val profileEditScreenMode = savedStateHandle.get<ProfileEditScreenMode>("EXTRA_EDIT_STATE") ?: ProfileEditScreenMode.Create(AudienceState.adults)

    /**
     * The flow starts as null only until initScreenData fills it. Every later write replaces the
     * whole state object.
     */
    private val _profileEditScreenUIState = MutableStateFlow<ProfileEditScreenUIState?>(null)

    /**
     * filterNotNull keeps the initial null from ever reaching LiveData observers.
     */
    val profileEditScreenUIState: LiveData<ProfileEditScreenUIState> = _profileEditScreenUIState.asStateFlow().filterNotNull().asLiveData()

    init {
        initScreenData()
    }

    private fun initScreenData() {
        // This choice is made again after each deletion from the selection list, because
        // deleteProfileMaximumProfiles calls initScreenData once more.
        if (shouldShowDeleteProfileUI()) {

            // The deletion list holds every profile except the default one, each paired with its
            // avatar item. A null profiles list gives a null list here.
            _profileEditScreenUIState.update {
                ProfileEditScreenUIState.MaxProfilesSelection(
                    profilesForDeletion = YTVProfileManager.getInstance().profiles?.filter { profile ->
                        profile.userProfileId != YTVProfileManager.getInstance().getDefaultUserId()
                    }?.map {
                        YTVUserProfileForDeletion(
                            it,
                            YTVProfileManager.getInstance().getAvatarItem(it.userProfileSettings.avatarId)
                        )
                    },
                )
            }

        } else {

            // A null avatarId makes contains return null, and null != true, so avatars without an
            // id stay in the list.
            val avatarList = YTVProfileManager.getInstance().getNewAvatars()?.filter { it.avatarId?.contains("DEFAULT") != true } ?: emptyList()

            // The settings object is copied as well as the profile, so the resolved profile gets
            // its own settings instance rather than sharing the one held by initialProfileItem.
            val initialResolvedProfile =  initialProfileItem?.ytvUserProfile?.let {
                it.copy(
                    userProfileSettings = it.userProfileSettings.copy()
                )
            }
            // The edited profile's current avatar is appended at the end, including a DEFAULT one
            // that was filtered out above. If getAvatarItem returns null, nothing is appended.
            val generalLastAvatarItem = YTVProfileManager.getInstance().getAvatarItem(initialResolvedProfile?.userProfileSettings?.avatarId)?.let(::listOf) ?: emptyList()

            val finalAvatarList = avatarList + generalLastAvatarItem

            // A new profile starts with the first avatar in the list, so this line and the
            // position arithmetic below both need at least one avatar.
            val resolvedProfile = initialResolvedProfile ?: makeEmptyUserProfile(finalAvatarList[0].avatarId ?: "")

            _profileEditScreenUIState.update {
                // indexToCenter is the avatar's index plus a large multiple of the list size. For
                // example, with 10 avatars and a match at index 3, 1073741823 / 10 * 10 is
                // 1073741820, and adding 3 gives 1073741823. When no avatar matches, as in Create
                // mode, index 0 is used.
                ProfileEditScreenUIState.Edit(
                    avatarsList = finalAvatarList,
                    profileItem = YTVUserProfileForEdit(
                        ytvUserProfile = resolvedProfile,
                        language = ProfileLanguageManager.getInstance().getProfileLanguage(initialResolvedProfile?.userProfileId)
                    ),
                    isDefaultUser = resolvedProfile.userProfileId == YTVProfileManager.getInstance().getDefaultUserId(),
                    displayName = getProfileNameForDisplay(resolvedProfile),
                    profileEditScreenMode = profileEditScreenMode,
                    indexToCenter = findNearestDesiredAvatarPosition(
                        finalAvatarList,
                        initialResolvedProfile?.userProfileSettings?.avatarId,
                    ),
                    keyboardState = KeyboardState(
                        displayName = resolvedProfile.userProfileSettings.displayName,
                    )
                )
            }
        }
    }

    /**
     * With 6 profiles, Create mode shows the deletion list, while with 5 it shows the form. A null
     * profiles list counts as 0.
     */
    private fun shouldShowDeleteProfileUI() =
        profileEditScreenMode is ProfileEditScreenMode.Create && (YTVProfileManager.getInstance().profiles?.size ?: 0) > 5

    // Index of the avatar, offset by a multiple of the list size near Int.MAX_VALUE / 2
    private fun findNearestDesiredAvatarPosition(list: List<YTVAvatar>, avatarId: String?): Int = (list.indexOfFirstOrNull { it.avatarId == avatarId } ?: 0) + (((Int.MAX_VALUE / 2) / list.size * list.size))

    /**
     * A non-blank name is returned unchanged. A blank one gets a fixed label for its audience.
     */
    private fun getProfileNameForDisplay(profile: YTVUserProfile): String {
        return if (profile.userProfileSettings.displayName.isBlank()) {
            // The audience comes from the screen mode rather than from the profile argument. In
            // Create mode it is the chosen audience, and in Edit mode it is derived from the
            // edited profile's maxAge.
            val audienceState = when (profileEditScreenMode) {
                is ProfileEditScreenMode.Create -> profileEditScreenMode.audienceState
                is ProfileEditScreenMode.EditScreen -> profileEditScreenMode.profileItem.userProfileSettings.maxAge.maxAgeToAudienceState()
            }
            when (audienceState) {
                AudienceState.kids -> "ילדים"
                AudienceState.tweens -> "נוער"
                AudienceState.adults -> "הפרופיל שלי"
            }
        } else {
            profile.userProfileSettings.displayName
        }
    }

    private fun getProfileNameForSaving(profile: YTVUserProfile): String {
        return if (profile.userProfileSettings.displayName.isBlank()) {
            val audienceState = when (profileEditScreenMode) {
                is ProfileEditScreenMode.Create -> profileEditScreenMode.audienceState
                is ProfileEditScreenMode.EditScreen -> profileEditScreenMode.profileItem.userProfileSettings.maxAge.maxAgeToAudienceState()
            }

            // This counts the other profiles of the same audience, leaving out this profile's own
            // id. For example, with two kids profiles already present, creating a third gives 2.
            val positionInType = YTVProfileManager.getInstance().profiles?.count { it.userProfileSettings.maxAge.maxAgeToAudienceState() == audienceState && it.userProfileId != profile.userProfileId } ?: 0

            // For kids and tweens a count of 0 gives the bare label, and a count n gives the label
            // plus n+1. For example, 2 gives the label followed by " 3". Adults always get the
            // label followed by the count itself.
            when (audienceState) {
                AudienceState.kids -> if (positionInType == 0) "ילדים" else "ילדים " + (positionInType + 1)
                AudienceState.tweens -> if (positionInType == 0) "נוער" else "נוער " + (positionInType + 1)
                AudienceState.adults -> "פרופיל $positionInType"
            }
        } else {
            profile.userProfileSettings.displayName
        }
    }

    /**
     * The focused avatar's id is stored into the profile, using an empty string when the id is
     * null. The focused position becomes the new indexToCenter. Any state other than Edit is left
     * alone.
     */
    fun onAvatarFocused(position: Int, ytvAvatar: YTVAvatar) {
        val uiState = _profileEditScreenUIState.value
        if (uiState is ProfileEditScreenUIState.Edit) {
            _profileEditScreenUIState.update {
                uiState.copy(
                    profileItem = uiState.profileItem.copy(
                        ytvUserProfile = uiState.profileItem.ytvUserProfile.copy(
                            userProfileSettings = uiState.profileItem.ytvUserProfile.userProfileSettings.copy(
                                avatarId = ytvAvatar.avatarId ?: ""
                            )
                        )
                    ),
                    indexToCenter = position,
                )
            }
        }
    }

    /**
     * The language is stored only on profileItem, so any change makes canGoBack return false.
     */
    fun onLanguageFocused(language: ProfileLanguageTypes) {
        val uiState = _profileEditScreenUIState.value
        if (uiState is ProfileEditScreenUIState.Edit) {
            _profileEditScreenUIState.update {
                uiState.copy(
                    profileItem = uiState.profileItem.copy(
                        language = language
                    ),
                )
            }
        }
    }

    /**
     * After a deletion the screen is rebuilt. It stays on the selection list while more than 5
     * profiles remain, and then switches to the create form.
     */
    fun deleteProfileMaximumProfiles(profileId: String) {
        deleteProfile(profileId, onDeleted = ::initScreenData)
    }

    private fun deleteProfile(profileId: String, onDeleted: () -> Unit) {
        // The default profile is never deleted. The call returns without changing state.
        if (profileId == YTVProfileManager.getInstance().getDefaultUserId()) {
            return
        }
        viewModelScope.launch {
            _profileEditScreenUIState.update {
                ProfileEditScreenUIState.Loader
            }

            // This is worked out before the deletion so that the active id can still be compared.
            val isActiveUserProfile = profileId == YTVProfileManager.getInstance().activeUserId

            // Before the active profile is deleted, the active user is switched to the default
            // profile if a default id exists.
            if (isActiveUserProfile) {
                YTVProfileManager.getInstance().getDefaultUserId()?.let { UserProfileManager.getInstance().sendSetActiveUserRequest(it) }
            }

            YTVProfileManager.getInstance().deleteUserProfile(profileId)

            // Deleting the active profile outside the splash flow restarts the app instead of
            // running onDeleted.
            if (isActiveUserProfile && isFromSplash.not()) {
                _profileEditScreenUIState.update {
                    ProfileEditScreenUIState.Complete(
                        profileEditScreenMode = profileEditScreenMode,
                        restartApp = true,
                    )
                }
            } else {
                // In every other case the caller's onDeleted decides the next state.
                onDeleted()
            }

        }
    }

    fun onSaveClicked() {
        viewModelScope.launch {
            // The Edit state, id, avatar and name are read before Loader replaces the state. After
            // that replacement the cast to Edit would fail and the data would be gone.
            val uiState = (_profileEditScreenUIState.value as? ProfileEditScreenUIState.Edit) ?: return@launch
            val id = uiState.profileItem.ytvUserProfile.userProfileId
            val avatar = uiState.profileItem.ytvUserProfile.userProfileSettings.avatarId
            val name = getProfileNameForSaving(uiState.profileItem.ytvUserProfile)

            _profileEditScreenUIState.update {
                ProfileEditScreenUIState.Loader
            }

            when (profileEditScreenMode) {
                is ProfileEditScreenMode.Create -> {

                    val age = profileEditScreenMode.audienceState.toMaxAge()
                    // The analytics event is sent before addUserProfile, so it is logged even when
                    // creation returns null.
                    sendCreateUserAnalytics(age)

                    val createdId = YTVProfileManager.getInstance().addUserProfile(
                        name,
                        age,
                        avatar,
                    )

                    // The language is set and the profile activated only when a new id came back.
                    if (createdId != null) {

                        updateProfileLanguage(
                            createdId,
                            uiState.profileItem.language
                        )

                        // callBack is cleared before the new profile is made active.
                        YTVProfileManager.getInstance().callBack = null
                        UserProfileManager.getInstance().sendSetActiveUserRequest(createdId)

                    }

                    // Complete is emitted even when createdId is null, and it carries that null.
                    _profileEditScreenUIState.update {
                        ProfileEditScreenUIState.Complete(
                            profileEditScreenMode = profileEditScreenMode,
                            createdProfileId = createdId,
                        )
                    }
                }

                is ProfileEditScreenMode.EditScreen -> {

                    // The name passed here comes from getProfileNameForSaving, so a blank name is
                    // saved as the numbered default name.
                    YTVProfileManager.getInstance().updateProfile(
                        id,
                        name,
                        avatar,
                    )

                    updateProfileLanguage(
                        id,
                        uiState.profileItem.language
                    )

                    // The app restarts only for a language change on the active profile outside
                    // the splash flow.
                    val shouldResetActiveUser = isFromSplash.not() && (uiState.profileItem.language != initialProfileItem?.language) && id == YTVProfileManager.getInstance().activeUserId

                    // restartApp is false in every case except the one described above.
                    _profileEditScreenUIState.update {
                        ProfileEditScreenUIState.Complete(
                            profileEditScreenMode = profileEditScreenMode,
                            restartApp = shouldResetActiveUser
                        )
                    }

                }
            }
        }
    }

    /**
     * Both save branches use this helper, so createdId may also be an existing profile's id.
     */
    private suspend fun updateProfileLanguage(createdId: String, language: ProfileLanguageTypes) {
        ProfileLanguageManager.getInstance().updateProfileLanguageKt(createdId, language)
    }

    /**
     * Age 12 maps to "Kids", 17 maps to "Teens", and any other value maps to "Adults". The result
     * is sent as profile_type on the "level_start" event.
     */
    private fun sendCreateUserAnalytics(age: Int) {
        val analyticsParams = Bundle().apply {
            val type = when (age) {
                12 -> "Kids"
                17 -> "Teens"
                else -> "Adults"
            }

            putString("profile_type", type)
        }

        AnalyticsManager.getInstance().logEvent("level_start", analyticsParams)
    }

    /**
     * This does nothing outside the Edit state. A successful deletion of a profile that is not the
     * active one ends in Complete with no restart.
     */
    fun onDeleteClicked() {
        val uiState = (_profileEditScreenUIState.value as? ProfileEditScreenUIState.Edit) ?: return

        deleteProfile(uiState.profileItem.ytvUserProfile.userProfileId, onDeleted = {
            _profileEditScreenUIState.update {
                ProfileEditScreenUIState.Complete(
                    profileEditScreenMode = profileEditScreenMode,
                )
            }
        })

    }

    /**
     * The current profileItem is compared with initialProfileItem using ==. In Create mode the
     * initial item is null, so an Edit state returns false, and a state that is not Edit returns
     * true.
     */
    fun canGoBack() = (_profileEditScreenUIState.value as? ProfileEditScreenUIState.Edit)?.profileItem == initialProfileItem

    /**
     * shouldRequestFocus is set here and cleared by the text and confirm or cancel handlers, so
     * focus is asked for once per editing session.
     */
    fun onNameEditingStarted() {
        val uiState = _profileEditScreenUIState.value
        if (uiState is ProfileEditScreenUIState.Edit) {
            _profileEditScreenUIState.update {
                uiState.copy(
                    keyboardState = uiState.keyboardState.copy(
                        isKeyboardActive = true,
                        shouldRequestFocus = true,
                    )
                )
            }
        }
    }

    /**
     * Typed text stays in keyboardState only. The profile keeps its name until the edit is
     * confirmed.
     */
    fun onNameEditingTextChanged(displayName: String) {
        val uiState = _profileEditScreenUIState.value
        if (uiState is ProfileEditScreenUIState.Edit) {
            _profileEditScreenUIState.update {
                uiState.copy(
                    keyboardState = uiState.keyboardState.copy(
                        displayName = displayName,
                        shouldRequestFocus = false,
                    )
                )
            }
        }
    }

    /**
     * This is true when the draft differs from the committed name, and false outside the Edit
     * state.
     */
    fun hasKeyboardNameChanged(): Boolean = (_profileEditScreenUIState.value as? ProfileEditScreenUIState.Edit)?.let {
        it.profileItem.ytvUserProfile.userProfileSettings.displayName != it.keyboardState.displayName
    } ?: false

    /**
     * A blank draft is replaced by the audience label. Because that label is then stored as the
     * name, getProfileNameForSaving no longer sees the name as blank and saves the label as it is.
     */
    fun onNameEditingConfirmed() {
        val uiState = _profileEditScreenUIState.value
        if (uiState is ProfileEditScreenUIState.Edit) {
            val newName = uiState.keyboardState.displayName.let {
                if (it.isBlank()) getProfileNameForDisplay(uiState.profileItem.ytvUserProfile) else it
            }
            _profileEditScreenUIState.update {
                uiState.copy(
                    profileItem = uiState.profileItem.copy(
                        ytvUserProfile = uiState.profileItem.ytvUserProfile.copy(
                            userProfileSettings = uiState.profileItem.ytvUserProfile.userProfileSettings.copy(
                                displayName = newName,
                            )
                        )
                    ),
                    displayName = newName,
                    keyboardState = uiState.keyboardState.copy(
                        isKeyboardActive = false,
                        shouldRequestFocus = false,
                    )
                )
            }
        }
    }

    /**
     * Cancelling throws away the draft by resetting it to the committed name, and closes the
     * keyboard.
     */
    fun onNameEditingCanceled() {
        val uiState = _profileEditScreenUIState.value
        if (uiState is ProfileEditScreenUIState.Edit) {
            _profileEditScreenUIState.update {
                uiState.copy(
                    keyboardState = uiState.keyboardState.copy(
                        isKeyboardActive = false,
                        shouldRequestFocus = false,
                        displayName = uiState.profileItem.ytvUserProfile.userProfileSettings.displayName,
                    )
                )
            }
        }
    }
}
