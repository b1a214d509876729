/*
 * Holds one offer entry; without SerializedName annotations, Gson uses the property names as JSON
 * keys, and only offerTypeCode may be null.
 */
package com.zenbezo.yestvsdk.network.request

data class GetOfferForEngIdItem(
    val ciscoProductId: String,
    val mProductCode: String,
    val marketingOfferId: String,
    val offerName: String,
    val offerPrice: String,
    val packageChannelFlag: String,
    val offerTypeCode: String?
)
