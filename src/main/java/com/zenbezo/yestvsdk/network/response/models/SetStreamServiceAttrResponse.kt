/*
 * Holds an optional payload together with a message code and a message, all nullable.
 */
package com.zenbezo.yestvsdk.network.response.models

data class SetStreamServiceAttrResponse(
    val payload: PayloadResponse?,
    val messageCode: String?,
    val message: String?
)
