/*
 * Holds a child entry's product code, offer id and offer name, all non-null strings.
 */
package com.zenbezo.yestvsdk.network.response.models

data class MProductSon(
    val childMproductCode: String,
    val childOfferId: String,
    val childOfferName: String
)
