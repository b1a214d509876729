/*
 * Gson fills configUrl from the JSON key config_url; both fields may be null.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class EmMapping(
        val version: String?,
        @SerializedName("config_url")
        val configUrl: String?
)
