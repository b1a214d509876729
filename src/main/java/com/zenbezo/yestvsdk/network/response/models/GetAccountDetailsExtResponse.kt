/*
 * The outermost layer; the item under GET_ACCOUNT_DETAILS_EXT holds the phone numbers and address
 * ID.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class GetAccountDetailsExtResponse(
    @SerializedName("GET_ACCOUNT_DETAILS_EXT")
    val getAccountDetailsEXT: GetAccountDetailsEXT?
)
