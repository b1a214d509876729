/*
 * Maps the activeUserProfile JSON key to a single string field.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class YTVActiveUserProfile(
    @SerializedName("activeUserProfile") val activeUserProfile: String
)
