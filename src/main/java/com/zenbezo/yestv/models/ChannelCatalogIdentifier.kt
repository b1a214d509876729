/*
 * Sealed choice that identifies a channel either by a YTVChannel object or by an mProduct string.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVChannel

sealed interface ChannelCatalogIdentifier {
    data class YtvChannelIdentifier(val channel: YTVChannel) : ChannelCatalogIdentifier
    data class MProductIdentifier(val mProduct: String) : ChannelCatalogIdentifier
}
