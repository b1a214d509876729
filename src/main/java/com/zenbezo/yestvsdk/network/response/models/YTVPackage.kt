/*
 * Holds one package offer as Gson reads it from upper-case JSON keys; price, description and image
 * URL may be absent, and dates stay raw strings.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class YTVPackage(
    @SerializedName("OFFERDESCRIPTION")
    val name: String,
    @SerializedName("PRICE")
    val price: Float?,
    @SerializedName("DESCRIPTION")
    val description: String?,
    @SerializedName("IMAGE_URL")
    val imageUrl: String?,
    @SerializedName("OFFER_TYPE_CODE")
    val offerTypeCode: Int,
    @SerializedName("START_DATE")
    val startDate: String,
    @SerializedName("PROJECTED_END_DATE")
    val endDate: String,
    @SerializedName("OFFERID")
    val offerId: Long
)
