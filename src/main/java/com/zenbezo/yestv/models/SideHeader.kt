/*
 * A header entry that hands its required category to ContentTypes and carries an optional special
 * swimlane type and title.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.enums.YTVSpecialSwimlaneType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class SideHeader(
    override val category: YTVCategoryResponse,
    val type: YTVSpecialSwimlaneType? = null,
    val title: String? = null
) : ContentTypes(category = category)
