/*
 * Suspending helper that calls sendContinueWatchingRequest on the VODManager returned by
 * getInstance.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.VODManager

suspend fun updateContinueWatching() {
    VODManager.getInstance().sendContinueWatchingRequest()
}
