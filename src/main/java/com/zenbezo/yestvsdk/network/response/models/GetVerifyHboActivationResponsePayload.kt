/*
 * Holds one nullable service status string, which the activation response's success check reads.
 */
package com.zenbezo.yestvsdk.network.response.models

data class GetVerifyHboActivationResponsePayload(
        val serviceStatus: String?
)
