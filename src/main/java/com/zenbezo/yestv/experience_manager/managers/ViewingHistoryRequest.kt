/*
 * Suspending wrapper that sends the viewing history request through an extension on the
 * UserProfileManager instance.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.sendViewingHistoryRequest
import com.zenbezo.yestvsdk.managers.UserProfileManager

internal suspend fun sendViewingHistory() {
    UserProfileManager.getInstance().sendViewingHistoryRequest()
}
