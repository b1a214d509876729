/*
 * Gson model for cast configuration; every field defaults to null, so it can be built with no
 * arguments and a missing key stays null.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class CastConfigInfo(
    @SerializedName("cast_version")
    val mCastVersion: String? = null,
    @SerializedName("json_url")
    val mJsonUrl: String? = null,
    @SerializedName("Prefix_url_img")
    val mPrefixUrlImg: String? = null
)
