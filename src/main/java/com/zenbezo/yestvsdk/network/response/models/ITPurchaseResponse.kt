/*
 * Carries payload, message code and message strings, each defaulting to null when omitted.
 */
package com.zenbezo.yestvsdk.network.response.models

data class ITPurchaseResponse(
    val payload: String? = null,
    val messageCode: String? = null,
    val message: String? = null,
)
