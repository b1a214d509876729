/*
 * Wraps a nullable channel and an optional category, both forwarded to ContentTypes, plus an
 * isCatchUp flag that defaults to false.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

data class ChannelSmallContent(
        override val channelContent: YTVChannel?,
        override val category: YTVCategoryResponse? = null,
        val isCatchUp: Boolean = false
) : ContentTypes(category = category, channelContent = channelContent)
