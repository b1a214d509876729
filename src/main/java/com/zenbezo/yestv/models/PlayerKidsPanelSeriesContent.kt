/*
 * Pairs a content item with a nullable playing flag and an optional subcategory, passing both to
 * ContentTypes.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

data class PlayerKidsPanelSeriesContent(
    override val content: YTVContent,
    var isPlaying: Boolean? = false,
    override val category: YTVSubCategoryResponse? = null): ContentTypes(content = content, category = category)
