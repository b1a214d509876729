/*
 * Phone numbers and a numeric service address ID come from upper-case JSON keys, and each stays
 * null when its key is absent.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class GetAccountDetailsEXTItem(
    @SerializedName("PHONE_HOME")
    val phoneHome: String?,
    @SerializedName("PHONE_WORK")
    val phoneWork: String?,
    @SerializedName("PHONE_MOBILE")
    val phoneMobile: String?,
    @SerializedName("SERVICE_ADDRESS_ID")
    val serviceAddressID: Int?
)
