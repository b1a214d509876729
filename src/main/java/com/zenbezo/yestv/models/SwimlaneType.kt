/*
 * Layout settings for one swimlane row: only title, rowNumber and headerType are required, and the
 * other options default to false or null. As a data class, its equality and copy cover all ten
 * properties, including the mutable title and rowNumber.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVSwimlaneLayoutData

data class SwimlaneType(
    var title: String,
    var rowNumber: Int,
    val headerType: TitleType,
    val hasBackgroundImage: Boolean = false,
    val hasSideImage: Boolean = false,
    val hexColor: String? = null,
    val isGrid: Boolean = false,
    val ytvSpecialSwimlaneType: YTVSwimlaneLayoutData? = null,
    val category: YTVCategoryResponse? = null,
    val isInnerPageHeader: Boolean = false
)
