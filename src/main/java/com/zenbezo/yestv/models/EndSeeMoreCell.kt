/*
 * A ContentTypes entry and RefreshCell tied to a non-null category, with an optional special
 * swimlane type and title.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.enums.YTVSpecialSwimlaneType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class EndSeeMoreCell(
    override val category: YTVCategoryResponse,
    val type: YTVSpecialSwimlaneType? = null,
    val title: String? = null,
) : ContentTypes(category = category),
    RefreshCell
