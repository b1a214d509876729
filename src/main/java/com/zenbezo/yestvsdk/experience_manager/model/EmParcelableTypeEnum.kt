/*
 * Target kinds for the emParcelableType mappings in EMDataModelEnum and EMResponseTypeEnum.
 */
package com.zenbezo.yestvsdk.experience_manager.model

enum class EmParcelableTypeEnum {
    CONTENTS, CATEGORY, SUBCATEGORIES, CHANNELS, NOT_PARCELABLE, RECOMMENDATIONS
}
