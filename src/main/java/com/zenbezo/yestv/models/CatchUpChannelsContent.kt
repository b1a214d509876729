/*
 * Wraps a YTVChannel as a ContentTypes item, passing it as channelContent.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVChannel

data class CatchUpChannelsContent(override val channelContent: YTVChannel) : ContentTypes(channelContent = channelContent)
