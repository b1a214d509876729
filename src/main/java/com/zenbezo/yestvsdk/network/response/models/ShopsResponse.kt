/*
 * Wraps the shops response: quick action buttons plus shops keyed by string, each filled in by
 * Gson.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class ShopsResponse (
    @SerializedName("quick_action_buttons")
    var externalQuickActionButtons: List<ExternalQuickActionButton>? = null,
    var shops: HashMap<String, Shop>? = null
)
