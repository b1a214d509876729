/*
 * Gson model for an extra offer, which maps upper-case JSON keys to a type code, a description and
 * an offer id.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class YtvAddlPackage(
    @SerializedName("OFFER_TYPE_CODE")
    val offerTypeCode : Int,
    @SerializedName("OFFERDESCRIPTION")
    val name : String,
    @SerializedName("OFFERID")
    val offerId: String
)
