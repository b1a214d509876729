/*
 * Pairs a stream service code with its attributes; action defaults to "U" when not given.
 */
package com.zenbezo.yestvsdk.network.response.models

data class StreamService(
    val streamServiceAttributes: List<StreamServiceAttribute>,
    val streamServiceCode: String,
    val action: String = "U"
)
