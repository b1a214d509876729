/*
 * Gson request body that pairs an account number with an engId, each under a matching JSON key.
 */
package com.zenbezo.yestvsdk.network.request

import com.google.gson.annotations.SerializedName

data class GetOfferForEngIdBody(
    @SerializedName("accountNumber")
    val accountNumber: String,
    @SerializedName("engId")
    val engId: String
)
