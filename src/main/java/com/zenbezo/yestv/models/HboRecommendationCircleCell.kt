/*
 * Pairs a recommendation with its category plus an includeNumbers flag; as a constructor property,
 * the flag takes part in data-class equality.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.HboRecommendation
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class HboRecommendationCircleCell(val hboRecommendation: HboRecommendation, override val category: YTVCategoryResponse, val includeNumbers:Boolean) :
    ContentTypes(category = category), RefreshCell
