/*
 * Gson maps the JSON string disney to DISNEY, and value returns the lowercase name.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

enum class ExternalAssetMBType {

    @SerializedName("disney")
    DISNEY;

    val value: String
        get() = this.name.lowercase()
}
