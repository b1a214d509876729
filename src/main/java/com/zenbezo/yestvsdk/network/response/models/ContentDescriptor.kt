/*
 * Pairs a code string with its description, and both may be null.
 */
package com.zenbezo.yestvsdk.network.response.models

data class ContentDescriptor(
    val code: String?,
    val description: String?
)
