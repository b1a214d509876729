/*
 * Suspending helper that calls sendViewingHistoryRequest on the UserProfileManager returned by
 * getInstance.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.UserProfileManager

suspend fun updateViewingHistory() {
    UserProfileManager.getInstance().sendViewingHistoryRequest()
}
