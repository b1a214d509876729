/*
 * Holds one mutable userProfileId string, serialized under the same JSON key.
 */
package com.zenbezo.yestvsdk.network.request

import com.google.gson.annotations.SerializedName

data class SetActiveUserProfileBody(
    @SerializedName("userProfileId")
    var userProfileId: String

)
