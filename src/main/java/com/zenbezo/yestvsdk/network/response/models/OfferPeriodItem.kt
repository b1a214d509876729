/*
 * Describes one offer period with dates and price as nullable strings, plus any sub-offers.
 */
package com.zenbezo.yestvsdk.network.response.models

data class OfferPeriodItem(
    val startPeriod: String?,
    val period: String?,
    val offerPrice: String?,
    val monthsPeriodLeft: String?,
    val endPeriod: String?,
    val subOfferInPeriod: List<SubOfferInPeriod>?
)
