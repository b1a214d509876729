/*
 * Gson model for one batch of content: the items read from the key content, plus count, total and
 * id.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class YTVSingleBulkContent(
    @SerializedName("content")
    val contents: List<YTVContent>?,
    val count: Int?,
    val total: Int,
    val id: String?
)
