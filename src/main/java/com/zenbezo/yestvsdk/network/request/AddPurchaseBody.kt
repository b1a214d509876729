/*
 * Wraps a list of purchases under the single JSON key purchase.
 */
package com.zenbezo.yestvsdk.network.request

import com.google.gson.annotations.SerializedName

data class AddPurchaseBody(

        @SerializedName("purchase")
        val purchase: List<RequestPurchase>
)
