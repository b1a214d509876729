/*
 * Gson model of one offer returned for an engagement id.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

/**
 * JSON key "mProductCode" fills productCode. Every parameter defaults to null, so an absent key
 * leaves its field null.
 */
data class YTVGetOfferForEngIdItem(
    @SerializedName("mProductCode")
    val productCode: String? = null,
    @SerializedName("offerName")
    val offerName: String? = null,
    @SerializedName("marketingOfferId")
    val marketingOfferId: String? = null,
    @SerializedName("packageChannelFlag")
    val packageChannelFlag: String? = null
)
