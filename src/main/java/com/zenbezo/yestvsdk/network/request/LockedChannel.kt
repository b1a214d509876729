/*
 * Holds one mutable channel identifier, serialized under the channelId JSON key.
 */
package com.zenbezo.yestvsdk.network.request

import com.google.gson.annotations.SerializedName

data class LockedChannel(
    @SerializedName("channelId")
    var channelId: String
)
