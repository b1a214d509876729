/*
 * One attribute value of a stream service, with its code defaulting to "PHN" when omitted.
 */
package com.zenbezo.yestvsdk.network.response.models

data class StreamServiceAttribute(
    val streamServiceAttrValue: String,
    val streamServiceAttrCode: String = "PHN"
)
