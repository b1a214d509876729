/*
 * Holds the category ids that Gson reads from the screen-saver JSON, one nullable id for each
 * audience group.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class YTVScreenSaver(
    @SerializedName("adults_category_id_tv")
    val adultsCategoryId: String?,
    @SerializedName("tweens_category_id_tv")
    val tweensCategoryId: String?,
    @SerializedName("tweens_to_adults_category_id_tv")
    val tweens2AdultCategoryId: String?,
    @SerializedName("kids_category_id_tv")
    val kidsCategoryId: String?
)
