/*
 * Nullable string fields of one sub-offer, which, unlike the neighbouring models, is not
 * Serializable.
 */
package com.zenbezo.yestvsdk.network.response.models

data class SubOfferInPeriod(
    val offerType : String?,
    val offerPrice : String?,
    val offerID : String?,
    val action : String?,
    val offerDescr : String?,
)
