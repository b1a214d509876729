/*
 * Wraps the WizGenericRes object read from the key WizGenericRes; null when absent.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class YTVPurchaseSVODResponse (
    @SerializedName("WizGenericRes")
    val response: WizGenericRes? = null
)
