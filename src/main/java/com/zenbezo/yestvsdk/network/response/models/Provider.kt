/*
 * Pairs a provider identifier with a list of ContentMetadata entries.
 */
package com.zenbezo.yestvsdk.network.response.models

data class Provider(
    val providerId: String,
    val contentMetadata: List<ContentMetadata>
)
