package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the response for a debt or blocked customer.
 *
 * This response includes a message code and a message indicating the customer's status.
 */
data class YTVDebtOrBlockedCustomerResponse(
    @SerializedName("messageCode") val messageCode: String? = null,
    @SerializedName("message") val message: String? = null) {

    /**
     * Indicates whether the operation was successful based on the message code.
     *
     * A successful operation is indicated by a message code of "99".
     * @return True if the operation was successful; false otherwise.
     */
    fun isSuccess(): Boolean {
        // Success is only the exact string "99"; a null messageCode, "099" or " 99" all return
        // false.
        return messageCode == "99"
    }
}
