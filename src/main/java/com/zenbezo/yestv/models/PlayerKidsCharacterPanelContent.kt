/*
 * Pairs a subcategory with a nullable selection flag, passing only the subcategory to
 * ContentTypes.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

data class PlayerKidsCharacterPanelContent(
    override val category: YTVSubCategoryResponse,
    var isSelected: Boolean? = false): ContentTypes(category = category)
