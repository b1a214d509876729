package com.zenbezo.yestvsdk.network.response.models

/**
 * Represents brand media data.
 *
 * @param media      Array of media data.
 */
data class Branding(
    val media: List<YTVMedia>
)
