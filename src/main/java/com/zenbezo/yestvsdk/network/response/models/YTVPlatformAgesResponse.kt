/*
 * Holds one age rating as Gson reads it: the highest age, its display text and a description.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class YTVPlatformAgesResponse(
    @SerializedName("maxAge")
    val maxAge: Int,
    @SerializedName("displayString")
    val displayString: String,
    @SerializedName("description")
    val description: String
)
