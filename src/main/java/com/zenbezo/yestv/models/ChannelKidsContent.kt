/*
 * Wraps a nullable channel and category, overriding both and also passing them to the ContentTypes
 * constructor.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

data class ChannelKidsContent(
        override val channelContent: YTVChannel?,
        override val category: YTVCategoryResponse?
) : ContentTypes(category = category, channelContent = channelContent)
