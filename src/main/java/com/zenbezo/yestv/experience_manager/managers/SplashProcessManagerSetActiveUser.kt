/*
 * Extends SplashProcessManager with a step that makes the selected profile the active user. It
 * skips the request when that profile is already active, and it advances the splash flow on either
 * path.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.extensions.sendSetActiveUserRequest
import com.zenbezo.yestvsdk.managers.UserProfileManager

internal suspend fun SplashProcessManager.setActiveUser(selectedProfileId: String?) {
    YTVProfileManager.getInstance().activeUserProfile?.let {
        if (YTVProfileManager.getInstance()
                .activeUserProfile?.userProfileId == selectedProfileId && selectedProfileId == YTVProfileManager.getInstance().activeUserId
        ) {
            jumpToNextStep()
            return
        }
    }
    // A null selection falls back to the default user id, then to an empty string.
    UserProfileManager.getInstance()
        .sendSetActiveUserRequest(selectedProfileId ?: YTVProfileManager.getInstance().getDefaultUserId() ?: "")
    jumpToNextStep()
}
