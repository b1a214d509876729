/*
 * Models each state of the profile edit screen as a sealed set, so a `when` over it must handle
 * loading, editing, completion and the profiles-for-deletion case.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import com.zenbezo.yestvsdk.network.response.models.YTVAvatar

sealed interface ProfileEditScreenUIState {
    data object Loader : ProfileEditScreenUIState
    data class Edit(
        val avatarsList: List<YTVAvatar>,
        val profileItem: YTVUserProfileForEdit,
        val isDefaultUser: Boolean,
        val displayName: String,
        val profileEditScreenMode: ProfileEditScreenMode,
        val indexToCenter: Int,
        val shouldRequestFocus: Boolean = false,
        val keyboardState: KeyboardState,
    ) : ProfileEditScreenUIState

    /**
     * The created profile id and restart flag are optional, so a state built with only the mode
     * carries null and false.
     */
    data class Complete(
        val profileEditScreenMode: ProfileEditScreenMode,
        val createdProfileId: String? = null,
        val restartApp: Boolean = false
    ) : ProfileEditScreenUIState

    data class MaxProfilesSelection(
        val profilesForDeletion: List<YTVUserProfileForDeletion>?
    ) : ProfileEditScreenUIState
}
