/*
 * Offer and account details, with every field nullable so any may be absent.
 */
package com.zenbezo.yestvsdk.network.response.models

data class Payload(
    val mainOfferID: String?,
    val currentOfferEndPeriod: String?,
    val offerPrice: String?,
    val streamingServicesData: List<StreamingServicesData>?,
    val nextOfferPrice: String?,
    val offerDescr: String?,
    val accountNumber: String?
)
