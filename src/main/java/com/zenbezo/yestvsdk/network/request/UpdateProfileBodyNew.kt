/*
 * Profile update body without maxAge; both fields default to null, so either can be left out.
 */
package com.zenbezo.yestvsdk.network.request

import com.google.gson.annotations.SerializedName

data class UpdateProfileBodyNew (
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("avatarId")
    val avatarId: String? = null
)
