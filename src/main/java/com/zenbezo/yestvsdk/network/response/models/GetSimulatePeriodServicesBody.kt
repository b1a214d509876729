/*
 * Builds the request body for simulating period services on an account.
 */
package com.zenbezo.yestvsdk.network.response.models

data class GetSimulatePeriodServicesBody(
	val offersForActions: List<OffersForAction>,
	val accountNumber: String
) {

	companion object {
		fun bodyRequest(offerID: String, marketingOfferId: String, accountNumber: String): GetSimulatePeriodServicesBody {
			// The offer ID always comes first in the list, then the marketing offer ID.
			val list = listOf(OffersForAction(offerID), OffersForAction(marketingOfferId))
			return GetSimulatePeriodServicesBody(list, accountNumber)
		}
	}

}
