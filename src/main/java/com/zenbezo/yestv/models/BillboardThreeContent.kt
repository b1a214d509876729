/*
 * Wraps content with an optional channel and category, each null by default, all overriding
 * inherited properties.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class BillboardThreeContent(override val content: YTVContent, override val channelContent: YTVChannel? = null, override val category: YTVCategoryResponse? = null
) : ContentTypes(content, category, channelContent)
