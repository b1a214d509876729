/*
 * Bulk content reply with an optional count and total and a list of categories.
 */
package com.zenbezo.yestvsdk.network.response.models

data class YTVBulkContentResponse(
    val count: Int?,
    val total: Int?,
    val categories: List<YTVSingleBulkContent>
)
