/*
 * Wraps a required channel for a page header, forwarding it to ContentTypes.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVChannel

data class ChannelPageHeaderContent(
        override val channelContent: YTVChannel
) : ContentTypes(channelContent = channelContent)
