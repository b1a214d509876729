package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.HboRecommendation

/**
 * Only the two HBO recommendation cell types carry one; every other cell returns null.
 */
fun ContentTypes.getHboRecommendation(): HboRecommendation? = when (this) {
    is HboRecommendationCell -> hboRecommendation
    is HboRecommendationCircleCell -> hboRecommendation
    else -> null
}
