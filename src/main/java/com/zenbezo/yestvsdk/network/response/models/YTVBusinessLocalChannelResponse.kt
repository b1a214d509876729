package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the response for business local channel.
 *
 * This data class includes URLs for both HLS and MPD streaming formats.
 *
 * @property hlsSource The URL for the HLS (HTTP Live Streaming) source.
 * @property mpdSource The URL for the MPD (Media Presentation Description) source.
 */
data class YTVBusinessLocalChannelResponse(
    @SerializedName("hls_src") val hlsSource: String?,
    @SerializedName("mpd_src") val mpdSource: String?)
