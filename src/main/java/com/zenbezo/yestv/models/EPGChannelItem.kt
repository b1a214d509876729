/*
 * Pairs a channel with an optional category and a mutable isCurrent flag that is false by default.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

data class EPGChannelItem(
    val channel: YTVChannel,
    var isCurrent : Boolean = false,
    val category: YTVCategoryResponse? = null
)
