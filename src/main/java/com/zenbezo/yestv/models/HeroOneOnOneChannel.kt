/*
 * Wraps a channel, forwarded to ContentTypes through the channelContent argument.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVChannel

data class HeroOneOnOneChannel(override val channelContent: YTVChannel) : ContentTypes(channelContent = channelContent),RefreshCell
