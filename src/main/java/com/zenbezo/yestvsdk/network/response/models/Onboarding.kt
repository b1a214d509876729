/*
 * Holds the TV category id that Gson reads from the category_id_tv key.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class Onboarding(
    @SerializedName("category_id_tv")
    val categoryIdTv: String = ""
)
