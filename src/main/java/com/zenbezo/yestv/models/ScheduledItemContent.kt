/*
 * Wraps a nullable scheduled item as a ContentTypes case and forwards it to the base.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

data class ScheduledItemContent(
    override var scheduleItem: YTVScheduledItem?
) : ContentTypes(
    scheduleItem = scheduleItem
)
