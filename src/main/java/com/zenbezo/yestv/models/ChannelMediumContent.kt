/*
 * Wraps a non-null channel, both overriding and forwarding channelContent to ContentTypes.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVChannel

data class ChannelMediumContent(
        override val channelContent: YTVChannel
) : ContentTypes(channelContent = channelContent)
