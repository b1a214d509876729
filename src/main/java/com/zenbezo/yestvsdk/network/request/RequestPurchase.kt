/*
 * Purchase request that pairs a content instance id with an Offer, which Gson writes as a nested
 * JSON object under offer.
 */
package com.zenbezo.yestvsdk.network.request

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
data class RequestPurchase(
    @SerializedName("contentInstanceId")
    val contentInstanceId: String,
    @SerializedName("offer")
    val offer: Offer
)
