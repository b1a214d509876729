/*
 * Request body that carries only an account number.
 */
package com.zenbezo.yestvsdk.network.response.models

data class VerifyHboActivationBody(
    val accountNumber: String
)
