/*
 * Sends an account number in a request body under the key accountNumber.
 */
package com.zenbezo.yestvsdk.network.request

import com.google.gson.annotations.SerializedName

data class AccountNumberBody(
        @SerializedName("accountNumber")
        val accountNumber: String
)
