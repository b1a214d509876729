/*
 * Sealed base for list entries; each subclass fills only the slots it carries and leaves the rest
 * null, so readers must null-check the slot they use.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.Radioable
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * Sealed, so a when over its subclasses can be exhaustive; scheduleItem and verticalCategory stay
 * mutable.
 */
sealed class ContentTypes(
        open val content: YTVContent? = null,
        open val category: YTVCategoryResponse? = null,
        open val channelContent: YTVChannel? = null,
        open val radioStationContent: Radioable? = null,
        open var scheduleItem : YTVScheduledItem? = null,
        open val season : YTVSeason? = null,
        open val shop: Shop? = null, var verticalCategory: Boolean = false
        )
