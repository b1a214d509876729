/*
 * A header entry that hands its category to ContentTypes and carries optional swimlane and
 * inner-page layout data. Only asButton and buttonText can be reassigned, and as data class fields
 * they count in equals and copy.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVSwimlaneLayoutData

data class SideHeaderNotFocusable(
    override val category: YTVCategoryResponse,
    var asButton : Boolean = false,
    var buttonText : String = "",
    val swimlaneLayoutData: YTVSwimlaneLayoutData? = null,
    val innerPageLayoutData: YTVSwimlaneLayoutData? = null
) : ContentTypes(category = category)
