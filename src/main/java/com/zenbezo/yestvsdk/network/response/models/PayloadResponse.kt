/*
 * Status reply carrying an account number; all three fields are declared non-null.
 */
package com.zenbezo.yestvsdk.network.response.models

data class PayloadResponse(
    val returnStatus: String,
    val accountNumber: String,
    val returnStatusDescr: String
)
