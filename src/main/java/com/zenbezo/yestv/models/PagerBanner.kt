/*
 * Holds a nullable content list and its category, giving ContentTypes null content, and is marked
 * as a RefreshCell.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class PagerBanner(
    val contentsList: List<YTVContent>?,
    override val category: YTVCategoryResponse
) : ContentTypes(null, category), RefreshCell
