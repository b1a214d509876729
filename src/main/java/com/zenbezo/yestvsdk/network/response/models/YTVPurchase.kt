/*
 * Holds the list of purchases that Gson reads from the JSON key purchase.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class YTVPurchase(
    @SerializedName("purchase")
    val purchase: List<ResponsePurchase>
)
