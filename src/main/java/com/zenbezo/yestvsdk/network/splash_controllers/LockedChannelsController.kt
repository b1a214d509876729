/*
 * Builds the locked-channels URL for a profile, passing "me" to getLockedChannels when no profile
 * id is given. For example, getLockedChannelsFullUrl(null) gives getLockedChannels("me").
 */
package com.zenbezo.yestvsdk.network.splash_controllers

import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVUrlFactory

open class LockedChannelsController : YTVAbsController<Any>() {
    override fun start() {}

    fun getLockedChannelsFullUrl(profileId: String? = null): String {
        return profileId?.let {
            YTVUrlFactory.getLockedChannels(it)}
            ?: run {YTVUrlFactory.getLockedChannels("me")
        }
    }
}
