/*
 * Wraps one offer identifier; RequestPurchase nests it under its offer key.
 */
package com.zenbezo.yestvsdk.network.request

import com.google.gson.annotations.SerializedName

data class Offer(
    @SerializedName("offerId")
    val offerId: String
)
