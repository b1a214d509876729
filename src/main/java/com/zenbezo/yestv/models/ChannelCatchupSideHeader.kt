/*
 * Holds a side header's button type, title and subtitle, plus an optional background image URL and
 * category, as a ContentTypes entry.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.enums.ButtonType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class ChannelCatchupSideHeader(
    val buttonType: ButtonType,
    val title: String,
    val subTitle: String,
    val bgImageUrl: String? = null,
    override val category: YTVCategoryResponse? = null
) : ContentTypes()
