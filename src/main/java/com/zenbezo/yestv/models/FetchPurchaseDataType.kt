/*
 * Closed set of four payloads, so an exhaustive when must handle an offer string, a channel, a
 * product string or a list of offers.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVChannel

sealed interface FetchPurchaseDataType {
    data class Svod(val offer: String): FetchPurchaseDataType
    data class Channel(val channel: YTVChannel): FetchPurchaseDataType
    data class ChannelSvod(val mProduct: String): FetchPurchaseDataType
    data class Terra(val offers: List<String>): FetchPurchaseDataType
}
