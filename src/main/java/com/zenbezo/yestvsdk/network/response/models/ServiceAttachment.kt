/*
 * Carries a nullable version string and a nullable URL that Gson reads from the "config_url" key.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class ServiceAttachment(
    val version: String?,
    @SerializedName("config_url")
    val attachmentStringsUrl: String?
)
