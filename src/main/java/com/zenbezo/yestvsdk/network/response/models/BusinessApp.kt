/*
 * Gson response model for a business app; the SerializedName annotations map snake_case JSON keys
 * to camelCase properties, and every field is nullable.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class BusinessApp(
    @SerializedName("check_type")
    val checkType: Int?,
    @SerializedName("offer_id")
    val offerId: Int?,
    val community:String?,
    @SerializedName("local_channel_id")
    val localChannelId:String?,
    @SerializedName("local_channel_base_url")
    val localChannelBaseUrl:String?

)
