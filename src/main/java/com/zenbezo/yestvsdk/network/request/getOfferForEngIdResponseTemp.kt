/*
 * Wraps one GetOfferForEngIdResponse under a property of the same name.
 */
package com.zenbezo.yestvsdk.network.request

data class getOfferForEngIdResponseTemp(
    val getOfferForEngIdResponse: GetOfferForEngIdResponse
)
