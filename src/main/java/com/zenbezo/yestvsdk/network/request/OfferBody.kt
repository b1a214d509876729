/*
 * Describes one offer entry; every field is nullable, and effectiveDate defaults to null.
 */
package com.zenbezo.yestvsdk.network.request

data class OfferBody(
    val offerType: String?,
    val offerId: String?,
    val action: String?,
    val effectiveDate: String? = null
)
