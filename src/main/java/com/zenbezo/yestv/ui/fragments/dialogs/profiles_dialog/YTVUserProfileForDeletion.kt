/*
 * Pairs a user profile chosen for deletion with its avatar, which may be null.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import com.zenbezo.yestvsdk.network.response.models.YTVAvatar
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile

data class YTVUserProfileForDeletion(
    val ytvUserProfile: YTVUserProfile, val ytvAvatar: YTVAvatar?
)
