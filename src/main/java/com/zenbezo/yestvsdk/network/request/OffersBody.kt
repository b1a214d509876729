/*
 * Groups OfferBody entries into one list, serialized under the key offer.
 */
package com.zenbezo.yestvsdk.network.request

data class OffersBody(
    val offer: List<OfferBody>
)
