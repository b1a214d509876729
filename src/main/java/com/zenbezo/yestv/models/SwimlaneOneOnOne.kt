/*
 * Wraps one required YTVChannel and passes it to ContentTypes as channelContent.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVChannel

data class SwimlaneOneOnOne(override val channelContent: YTVChannel) : ContentTypes(channelContent = channelContent), RefreshCell
