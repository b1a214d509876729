/*
 * Carries retry counts and timeout lengths, read by Gson from snake_case JSON keys.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

/**
 * The first two fields have no annotation, so their Kotlin names must equal the JSON keys;
 * timeouts are Long seconds.
 */
class NetworkingConfiguration(
    val number_of_retries: Int,
    val interval_between_retries: Int,
    @SerializedName("number_of_retries_not_mandatory_calls") val numberOfRetriesNotMandatoryCalls: Int,
    @SerializedName("short_timeout_in_seconds") val shortTimeoutSeconds: Long,
    @SerializedName("long_timeout_in_seconds") val longTimeoutSeconds: Long,
    @SerializedName("configuration_timeout_in_seconds") val configurationTimeoutSeconds: Long
)
