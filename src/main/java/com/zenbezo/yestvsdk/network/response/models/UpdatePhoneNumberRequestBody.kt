/*
 * Request body pairing an account number with a new phone number.
 */
package com.zenbezo.yestvsdk.network.response.models

data class UpdatePhoneNumberRequestBody(
    val accountNumber: String,
    val phoneNumber: String
)
