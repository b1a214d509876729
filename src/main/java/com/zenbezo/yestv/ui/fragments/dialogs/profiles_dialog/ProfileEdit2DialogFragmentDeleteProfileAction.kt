/*
 * Callable that holds a fragment and a user profile, and on invoke asks the fragment's view model
 * to delete that profile by its userProfileId.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile

internal class ProfileEdit2DialogFragmentDeleteProfileAction(
    fragment: ProfileEdit2DialogFragment,
    profile: YTVUserProfile
) : () -> Unit {
    private val fragment = fragment
    private val profile = profile

    override fun invoke() {
        this.fragment.viewModel.deleteProfileMaximumProfiles(this.profile.userProfileId)
    }
}
