/*
 * Gson wrapper for the list of offers in the response.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

/**
 * Stays null when the "getOfferForEngIdResponse" key is missing.
 */
data class YTVGetOfferForEngIdResponse(
    @SerializedName("getOfferForEngIdResponse")
    val offers: List<YTVGetOfferForEngIdItem>? = null
)
