/*
 * Activation-check response that counts as successful only when the payload's service status is
 * exactly "2", so a null payload fails.
 */
package com.zenbezo.yestvsdk.network.response.models

data class GetVerifyHboActivationResponse(
        val payload: GetVerifyHboActivationResponsePayload?,
        val messageCode: String?,
        val message: String?
) {
    fun isSuccessful(): Boolean = (payload?.serviceStatus == "2")
}
