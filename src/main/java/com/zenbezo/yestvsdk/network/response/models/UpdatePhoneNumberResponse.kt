/*
 * Reply to a phone-number update, with a check that reads success from the message text.
 */
package com.zenbezo.yestvsdk.network.response.models

import java.util.Locale

data class UpdatePhoneNumberResponse(
    val messageCode: String?,
    val message: String?
) {
    fun isSuccessful(): Boolean {
        // Matches "success" in any letter case, and a null message counts as failure.
        return message?.lowercase(Locale.ROOT) == "success"
    }
}
