/*
 * Channel list response whose fields all have defaults; channel yields the first entry, or null
 * when the list is empty.
 */
package com.zenbezo.yestvsdk.network.response.models

data class SpecificChannelResponse(
    val total: Int = 0,
    val count: Int = 0,
    val channels: List<YTVChannel> = emptyList()
) {
    val channel: YTVChannel?
        get() = channels.firstOrNull()
}
