/*
 * Category ids for three audiences, mapped from JSON keys by SerializedName; each id is a nullable
 * String.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class PlayerEOFRecommendations(

    @SerializedName("adults_category_id_tv")
    val adultsPlayerRecommendations: String?,

    @SerializedName("tweens_category_id_tv")
    val teensPlayerRecommendations: String?,

    @SerializedName("kids_category_id_tv")
    val kidsPlayerRecommendations: String?

)
