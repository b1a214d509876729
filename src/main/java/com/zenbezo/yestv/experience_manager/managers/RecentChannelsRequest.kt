/*
 * Suspending wrapper that sends the recent channels request through an extension on the
 * ChannelsManager instance.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.sendRecentChannelsRequest
import com.zenbezo.yestvsdk.managers.ChannelsManager

internal suspend fun sendRecentChannels() {
    ChannelsManager.getInstance().sendRecentChannelsRequest()
}
