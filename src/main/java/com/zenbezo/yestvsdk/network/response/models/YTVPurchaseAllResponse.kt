/*
 * Holds a purchase listing; count and total arrive as strings, content as YTVContent items, and
 * any of them may be null.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class YTVPurchaseAllResponse (
    @SerializedName("count")
    val count: String? = null,

    @SerializedName("total")
    val total: String? = null,

    @SerializedName("content")
    val content: List<YTVContent>? = null
)
