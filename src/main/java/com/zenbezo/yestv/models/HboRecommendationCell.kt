/*
 * Wraps a recommendation with its category, which overrides the parent's category property and is
 * also passed to the ContentTypes constructor.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.HboRecommendation
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class HboRecommendationCell(val hboRecommendation: HboRecommendation, override val category: YTVCategoryResponse):ContentTypes(category = category),RefreshCell
