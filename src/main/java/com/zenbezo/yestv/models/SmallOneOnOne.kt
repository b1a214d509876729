/*
 * Wraps an optional channel and an optional category as ContentTypes that is also a RefreshCell.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

/**
 * Both arguments default to null, so either may be omitted.
 */
data class SmallOneOnOne(override val channelContent: YTVChannel? = null, override val category: YTVCategoryResponse?= null): ContentTypes(channelContent = channelContent, category = category), RefreshCell
