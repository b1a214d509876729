/*
 * Pairs a content item with an optional scheduled item and two playing flags, of which only
 * isCacheUpPlaying is non-null.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * Changing either flag changes data-class equality.
 */
data class PlayerPanelSeriesContent( override val content: YTVContent,
                                     var isPlaying: Boolean? = false,
                                     override var scheduleItem: YTVScheduledItem? = null,
                                     var isCacheUpPlaying: Boolean = false): ContentTypes(content = content)
