/*
 * Holds IMDB lookup settings mapped by Gson from snake_case JSON keys; because every parameter has
 * a default, a missing key keeps its default.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class IMDB(
    @SerializedName("ignore_imdb")
    val ignoreImdb: Boolean = false,
    @SerializedName("imdb_valid_hours")
    val validHours: Int = 120,
    @SerializedName("imdb_base_domain")
    val baseDomain: String = "",
    @SerializedName("imdb_api_key")
    val apiKey: String = "",
    @SerializedName("include_akas")
    val includeAkas: Boolean = true,
    @SerializedName("strict")
    val strict: Boolean = false
)
