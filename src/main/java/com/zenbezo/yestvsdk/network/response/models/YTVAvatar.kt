/*
 * Avatar entry read by Gson, where every field is nullable and defaults to null.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

/**
 * An absent key leaves its field null.
 */
data class YTVAvatar(
    @SerializedName("avatarId")
     val avatarId: String? = null,
    @SerializedName("friendlyName")
     val friendlyName: String? = null,
    @SerializedName("media")
     val media: List<YTVAvatarMediaResponse>? = null,
)
