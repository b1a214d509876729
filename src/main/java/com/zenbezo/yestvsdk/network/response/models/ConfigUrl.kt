/*
 * Maps the JSON keys config_url and ignore_version onto camelCase properties, with every property
 * given a default.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class ConfigUrl(
    val version: String = "",
    @SerializedName("config_url")
    val configUrl: String = "",
    @SerializedName("ignore_version")
    val ignoreVersion: Boolean = false,
)
