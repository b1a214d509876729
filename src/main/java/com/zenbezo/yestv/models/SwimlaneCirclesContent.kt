/*
 * Cell type with optional content and channel; content goes to ContentTypes, also a RefreshCell.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class SwimlaneCirclesContent(
    override val content: YTVContent? = null,
    override val channelContent: YTVChannel? = null,
) : ContentTypes(content), RefreshCell
