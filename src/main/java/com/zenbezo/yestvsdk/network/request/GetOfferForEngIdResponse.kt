/*
 * Wraps a list of GetOfferForEngIdItem entries, keyed by the property name getOfferForEngIdItem.
 */
package com.zenbezo.yestvsdk.network.request

data class GetOfferForEngIdResponse(
    val getOfferForEngIdItem: List<GetOfferForEngIdItem>
)
