/*
 * Parcelable group of three nullable links, each of them read by Gson.
 */
package com.zenbezo.yestvsdk.network.response.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only sharedContent has a renamed key. self and content use their property names as JSON keys.
 */
@Parcelize
class YTVLinksResponse(
    val self: YTVLink?,
    val content: YTVLink?,
    @SerializedName("shared_content")
    val sharedContent: YTVLink?
) : Parcelable
