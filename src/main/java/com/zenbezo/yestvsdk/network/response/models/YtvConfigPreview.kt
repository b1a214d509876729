/*
 * Gson model for the preview settings, which control preview playback limits, see-more images and
 * animation timing. Every field is nullable, so callers must choose a default when a key is
 * missing.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

/**
 * The playback limit and the start delay are in seconds, as their JSON keys state. The delay is a
 * Double, so it can hold fractions of a second.
 */
data class YtvConfigPreview(
    @SerializedName("preview_cw_playback_limit_in_seconds")
    val previewPlaybackLimit: Int?,
    @SerializedName("preview_start_playback_interval_in_seconds")
    val previewStartPlayBackDelay: Double?,
    @SerializedName("disable_playback")
    val disablePlayBack:Boolean?,
    @SerializedName("adult_see_more_image_url")
    val adultSeeMoreImageUrl: String?,
    @SerializedName("tweens_see_more_image_url")
    val tweensSeeMoreImageUrl: String?,
    @SerializedName("preview_image_animation_duration")
    val previewImageAnimationDuration: Int?
)
