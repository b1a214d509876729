/*
 * Generic reply whose fields Gson reads from the capitalized MessageCode and Message JSON keys.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class WizGenericRes(
    @SerializedName("MessageCode") val messageCode: String? = null,
    @SerializedName("Message") val message: String? = null
) {
    companion object {
        /**
         * Kept here so callers can compare against messageCode.
         */
        const val MESSAGE_CODE_24099 = "24099"
    }
}
