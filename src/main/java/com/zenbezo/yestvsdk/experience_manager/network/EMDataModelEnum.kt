/*
 * Gson reads the data model name through each constant's @SerializedName, and emParcelableType
 * maps it to an EmParcelableTypeEnum. CATEGORIES and CATEGORY_LIST share SUBCATEGORIES.
 */
package com.zenbezo.yestvsdk.experience_manager.network

import com.google.gson.annotations.SerializedName
import com.zenbezo.yestvsdk.experience_manager.model.EmParcelableTypeEnum

enum class EMDataModelEnum {
    @SerializedName("assetList")
    ASSET_LIST,

    @SerializedName("categoryList")
    CATEGORY_LIST,

    @SerializedName("channelList")
    CHANNEL_LIST,

    @SerializedName("categories")
    CATEGORIES,

    @SerializedName("recommendationGroups")
    RECOMMENDATION_GROUP,

    BROADCAST_SCHEDULE;

    val emParcelableType: EmParcelableTypeEnum
        get() {
            return when (this) {
                ASSET_LIST -> EmParcelableTypeEnum.CONTENTS
                CATEGORIES, CATEGORY_LIST -> EmParcelableTypeEnum.SUBCATEGORIES
                CHANNEL_LIST -> EmParcelableTypeEnum.CHANNELS
                RECOMMENDATION_GROUP -> EmParcelableTypeEnum.RECOMMENDATIONS
                BROADCAST_SCHEDULE -> EmParcelableTypeEnum.NOT_PARCELABLE
            }
        }

}
