/*
 * Gson fills ipAddress from the JSON key ip_address, while isp maps by its own name.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class ProviderTraits(
    @SerializedName("ip_address") val ipAddress: String,
    val isp: String
)
