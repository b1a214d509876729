/*
 * Pairs a required category with a StartSeeMoreType, and only the category is passed on to
 * ContentTypes.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.experience_manager.managers.StartSeeMoreType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class StartSeeMore(override val category: YTVCategoryResponse, val type: StartSeeMoreType): ContentTypes(category = category), RefreshCell
