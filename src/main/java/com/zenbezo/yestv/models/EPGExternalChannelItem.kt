/*
 * A YTVEPGShowItem variant holding one scheduled item, typed apart from EPGShowItem.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

data class EPGExternalChannelItem (
    val scheduledItem: YTVScheduledItem
): YTVEPGShowItem()
