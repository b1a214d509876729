/*
 * Wraps a required channel, overriding channelContent and passing it to ContentTypes.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVChannel

data class ChannelLargeContent(
        override val channelContent: YTVChannel
) : ContentTypes(channelContent = channelContent)
