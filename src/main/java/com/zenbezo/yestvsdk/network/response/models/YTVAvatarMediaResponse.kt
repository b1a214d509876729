/*
 * One avatar media item, holding its type, MIME type, URL, height and width from JSON keys of the
 * same names.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class YTVAvatarMediaResponse(
@SerializedName("type")
 val type: String,
@SerializedName("mimeType")
 val mimeType: String,
@SerializedName("url")
 val url: String,
@SerializedName("height")
 val height: Int,
@SerializedName("width")
 val width: Int,
)
