/*
 * Pairs a user profile to be edited with a profile language type.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile

data class YTVUserProfileForEdit(
    val ytvUserProfile: YTVUserProfile, val language: ProfileLanguageTypes
)
