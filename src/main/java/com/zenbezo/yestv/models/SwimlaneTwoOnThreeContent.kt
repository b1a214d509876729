/*
 * Holds an optional YTVContent and an optional YTVCategoryResponse, both defaulting to null and
 * forwarded to ContentTypes, so neither is guaranteed present.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class SwimlaneTwoOnThreeContent(override val content: YTVContent? = null, override val category: YTVCategoryResponse? = null) : ContentTypes(content = content, category = category), RefreshCell
