/*
 * Wraps a YTVContent and an optional subcategory as a ContentTypes case. The category defaults to
 * null when it is left out.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

data class SeriesSingleContent(
    override val content: YTVContent,
    override val category: YTVSubCategoryResponse? = null
) : ContentTypes(
    content = content,
    category = category
)
