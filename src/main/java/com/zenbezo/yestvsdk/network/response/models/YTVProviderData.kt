/*
 * Wraps ProviderTraits; Gson matches the JSON key by the property name traits.
 */
package com.zenbezo.yestvsdk.network.response.models

data class YTVProviderData(
    val traits: ProviderTraits
)
