/*
 * Pairs a channel with an optional category and a mutable selection flag for a kids channel panel
 * entry, and passes the channel and category up to ContentTypes.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

data class PlayerKidsChannelPanelContent(
    override val channelContent: YTVChannel,
    var isSelected: Boolean = false,
    override val category: YTVCategoryResponse? = null,
) : ContentTypes(category = category, channelContent = channelContent) {

    /**
     * Equality looks only at channelContent, so two entries for the same channel are equal even
     * when isSelected or category differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a different ContentTypes subtype with the same channel is
        // never equal.
        if (other == null || this::class != other::class) return false

        other as PlayerKidsChannelPanelContent

        return channelContent == other.channelContent
    }

    /**
     * The hash comes from channelContent alone, matching equals, so toggling isSelected leaves an
     * entry's hash unchanged.
     */
    override fun hashCode(): Int {
        return channelContent.hashCode()
    }
}
