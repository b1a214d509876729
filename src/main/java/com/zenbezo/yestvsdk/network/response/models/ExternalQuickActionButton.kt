/*
 * Gson maps snake_case JSON keys to these nullable fields, and type is read from the key type
 * using ExternalAssetMBType's serialized names.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class ExternalQuickActionButton(
    @SerializedName("logo_url")
    var logoUrl: String? = null,
    @SerializedName("show_button")
    var showButton: Boolean? = null,
    @SerializedName("provider_category_id")
    var categoryId: String? = null,
    @SerializedName("config_link")
    var configLink: String? = null,
    var type: ExternalAssetMBType? = null
)
