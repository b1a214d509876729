/*
 * Wraps a required channel as ContentTypes; equality compares only that channel.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVChannel

data class ChannelLargeLiveContent(
        override val channelContent: YTVChannel
) : ContentTypes(channelContent = channelContent)
