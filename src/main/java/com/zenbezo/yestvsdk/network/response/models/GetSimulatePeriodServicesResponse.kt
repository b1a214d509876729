/*
 * Result of a period services simulation, where the payload, message code and message may each be
 * null.
 */
package com.zenbezo.yestvsdk.network.response.models

data class GetSimulatePeriodServicesResponse(
	val payload: SimulatePeriodServicesPayload?,
	val messageCode: String?,
	val message: String?
)
