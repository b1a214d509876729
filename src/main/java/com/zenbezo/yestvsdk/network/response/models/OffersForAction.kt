/*
 * Pairs an offer id with an action code that defaults to "A" at construction.
 */
package com.zenbezo.yestvsdk.network.response.models

data class OffersForAction( val offerId: String, val action: String = "A")
