/*
 * Suspending helper that calls sendRecentChannelsRequest on the ChannelsManager returned by
 * getInstance.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.ChannelsManager

suspend fun updateRecentChannels() {
    ChannelsManager.getInstance().sendRecentChannelsRequest()
}
