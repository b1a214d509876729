/*
 * Parcelable choice between creating a profile for a given audience state and editing an existing
 * user profile, so the chosen mode can be stored in a Bundle.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import android.os.Parcelable

import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ProfileEditScreenMode : Parcelable {
    @Parcelize
    data class Create(val audienceState: AudienceState) : ProfileEditScreenMode()

    @Parcelize
    data class EditScreen(val profileItem: YTVUserProfile) : ProfileEditScreenMode()
}
