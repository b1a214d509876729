/*
 * Pairs a picture URL with its resolution string, and both may be null.
 */
package com.zenbezo.yestvsdk.network.response.models

data class ChannelPics(
    val picUrl: String?,
    val picResolution: String?
)
