/*
 * Holds a mutable list of LockedChannel entries under channelIds.
 */
package com.zenbezo.yestvsdk.network.request

data class UpdateLockedChannelsBody(
    var channelIds: List<LockedChannel>
)
