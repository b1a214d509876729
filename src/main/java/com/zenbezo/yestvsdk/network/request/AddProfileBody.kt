/*
 * Request body for adding a profile; only avatarId may be null.
 */
package com.zenbezo.yestvsdk.network.request

import com.google.gson.annotations.SerializedName

data class AddProfileBody(
        @SerializedName("displayName")
        val displayName: String,

        @SerializedName("maxAge")
        val maxAge: Int,

        @SerializedName("avatarId")
        val avatarId: String?
)
