/*
 * Pairs an external-only flag with providers, whose constructor default is empty.
 */
package com.zenbezo.yestvsdk.network.response.models

data class ExternalViewingOption(
    val externalViewingOnly: Boolean,
    val providers: List<Provider> = listOf(),
)
