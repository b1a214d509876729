/*
 * A Gson-mapped model with private setters, so only deserialization fills the values; the JSON key
 * config_url lands in shopsUrl.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

class ExternalAppsConfigInfo {
    @SerializedName("version")
    var version: String? = null
        private set

    @SerializedName("config_url")
    var shopsUrl: String? = null
        private set
}
