/*
 * Carries a main offer ID together with its period items, description and account number.
 */
package com.zenbezo.yestvsdk.network.response.models

data class SimulatePeriodServicesPayload (
    val mainOfferID: String?,
    val offerPeriodItem: List<OfferPeriodItem>?,
    val offerDescr: String?,
    val accountNumber: String?
)
