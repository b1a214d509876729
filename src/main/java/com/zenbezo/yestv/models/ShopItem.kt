/*
 * A shop entry that Gson can fill from JSON, with inner_page_tv and bg_url keys mapped to
 * camelCase fields, all nullable.
 */
package com.zenbezo.yestv.models

import com.google.gson.annotations.SerializedName

data class ShopItem(
    @SerializedName("inner_page_tv")
    var innerPageTv: String?,
    var link: String? = null,
    var subtitle: String? = null,
    var type: String? = null,
    @SerializedName("bg_url")
    var bgUrl: String? = null
)
