/*
 * Kinds of blue dot, each bound to its snake_case JSON string. A string outside these five leaves
 * BlueDot.type null.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

enum class BlueDotType {
    @SerializedName("move_to_channel")
    MOVE_TO_CHANNEL,
    @SerializedName("exposure_channel")
    EXPOSURE_CHANNEL,
    @SerializedName("move_to_category")
    MOVE_TO_CATEGORY,
    @SerializedName("information")
    INFORMATION,
    @SerializedName("shop")
    SHOP
}
