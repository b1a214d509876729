/*
 * Pairs an offer ID with a purchase ID, read from the offerId and purchaseId JSON keys.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class ResponsePurchase(
    @SerializedName("offerId") val offerId: String,
    @SerializedName("purchaseId") val purchaseId: String
)
