/*
 * Maps each response type to an EmParcelableTypeEnum through an exhaustive when, so adding a
 * constant forces a new branch. PLACEHOLDER and BROADCAST_SCHEDULE are NOT_PARCELABLE, and only
 * CATEGORY_SHOPS_ROOT maps to CATEGORY.
 */
package com.zenbezo.yestvsdk.experience_manager.network

import com.zenbezo.yestvsdk.experience_manager.model.EmParcelableTypeEnum

enum class EMResponseTypeEnum {
    BROADCAST_SCHEDULE, CATEGORY_CAROUSEL, CATEGORY_LIST, CONTENT_FULL, CATEGORY_SHOPS_ROOT, CATEGORY_SHOP, PLACEHOLDER;

    val emParcelableType: EmParcelableTypeEnum
        get() {
            return when (this) {
                BROADCAST_SCHEDULE, PLACEHOLDER -> EmParcelableTypeEnum.NOT_PARCELABLE

                CATEGORY_SHOPS_ROOT -> EmParcelableTypeEnum.CATEGORY

                CATEGORY_SHOP, CATEGORY_CAROUSEL, CATEGORY_LIST -> EmParcelableTypeEnum.SUBCATEGORIES

                CONTENT_FULL -> EmParcelableTypeEnum.CONTENTS
            }
        }
}
