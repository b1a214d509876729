/*
 * Holds one shop entry deserialized by Gson; @SerializedName maps snake_case JSON keys, and the
 * other fields match by property name.
 */
package com.zenbezo.yestvsdk.network.response.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code, and every property defaults to null, so absent keys stay
 * null.
 */
@Parcelize
data class Shop(
    @SerializedName("inner_page_tv") var innerPageTv: String? = null,
    @SerializedName("tv_link") var tvLink: String? = null,
    var subtitle: String? = null,
    var type: String? = null,
    @SerializedName("bg_url") var bgUrl: String? = null,
    @SerializedName("aos_package_name") var aosPackageName: String? = null,
    @SerializedName("parent_category_id") val parentCategoryId: String? = null,
    val streamingServiceCode: String? = null,
    var shopKey: String? = null
): Parcelable, Serializable
