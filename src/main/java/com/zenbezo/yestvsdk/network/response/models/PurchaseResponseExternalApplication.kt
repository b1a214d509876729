/*
 * Holds an optional message code and message, each defaulting to null in the constructor.
 */
package com.zenbezo.yestvsdk.network.response.models

data class PurchaseResponseExternalApplication(
    val messageCode: String? = null,
    val message: String? = null,
)
