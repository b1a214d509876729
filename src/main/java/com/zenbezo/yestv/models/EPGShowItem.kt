/*
 * A YTVEPGShowItem variant holding one scheduled item, shaped like EPGExternalChannelItem.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

data class EPGShowItem (
    val scheduledItem: YTVScheduledItem
): YTVEPGShowItem()
