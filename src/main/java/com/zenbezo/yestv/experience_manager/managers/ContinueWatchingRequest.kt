/*
 * Suspending wrapper that sends the continue-watching request through an extension on the
 * VODManager instance.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.sendContinueWatchingRequest
import com.zenbezo.yestvsdk.managers.VODManager

internal suspend fun sendContinueWatching() {
    VODManager.getInstance().sendContinueWatchingRequest()
}
