/*
 * A request body whose single field serializes under the key accountNumber.
 */
package com.zenbezo.yestvsdk.network.response.models

data class GetAccountDetailsExtBody(
    val accountNumber: String
)
