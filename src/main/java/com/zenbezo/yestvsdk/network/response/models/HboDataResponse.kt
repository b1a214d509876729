/*
 * Gson-mapped recommendation feed with a nullable version and a tile list read from the "tiles"
 * key.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

class HboDataResponse(
        val version: String?,
        @SerializedName("tiles")
        val hboRecommendations: List<HboRecommendation>?
)
