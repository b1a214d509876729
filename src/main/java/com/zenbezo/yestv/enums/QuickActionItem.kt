/*
 * Pairs a QuickActions value with an optional channel id, category response or external app
 * button, each null unless supplied.
 */
package com.zenbezo.yestv.enums

import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class QuickActionItem(
    val quickActions : QuickActions,
    val channelId : String? = null,
    val category : YTVCategoryResponse? = null,
    val externalAppQuickActionButton : ExternalQuickActionButton? = null
)
