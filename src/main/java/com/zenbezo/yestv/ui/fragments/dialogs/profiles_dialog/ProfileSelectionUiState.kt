/*
 * Holds the profile selection screen's state: the loader flag, the profile list and the current
 * selection.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ProfileSelectionItem

/**
 * The default for haveActiveUser is evaluated anew each time it is omitted at construction, by
 * asking the profile manager for an active profile.
 */
data class ProfileSelectionUiState(
    val showLoader: Boolean = false,
    val profiles: List<ProfileSelectionItem>? = null,
    val haveActiveUser: Boolean = YTVProfileManager.getInstance().getActiveUserProfile() != null,
    val forceUpdate: Long = 0L,
    val profileSelectedWrapper: ProfileSelectedWrapper? = null
)
