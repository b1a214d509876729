/*
 * Middle layer of the response, filled from the key GET_ACCOUNT_DETAILS_EXT_ITEM.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class GetAccountDetailsEXT(
    @SerializedName("GET_ACCOUNT_DETAILS_EXT_ITEM")
    val getAccountDetailsEXTItem: GetAccountDetailsEXTItem?
)
