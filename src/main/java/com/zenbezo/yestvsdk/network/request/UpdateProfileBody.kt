/*
 * Profile update body; displayName and avatarId default to null, but maxAge must always be passed.
 */
package com.zenbezo.yestvsdk.network.request

import com.google.gson.annotations.SerializedName

data class UpdateProfileBody (
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("avatarId")
    val avatarId: String? = null,
    @SerializedName("maxAge")
    val maxAge: Int?
)
