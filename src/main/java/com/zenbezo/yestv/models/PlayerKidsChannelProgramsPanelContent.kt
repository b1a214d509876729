/*
 * Wraps a content item with an optional scheduled item and a nullable playing flag that defaults
 * to false.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

data class PlayerKidsChannelProgramsPanelContent(
    override val content: YTVContent,
    var isPlaying: Boolean? = false,
    override var scheduleItem: YTVScheduledItem? = null): ContentTypes(content = content)
