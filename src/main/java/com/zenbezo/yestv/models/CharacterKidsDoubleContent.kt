/*
 * Wraps a subcategory, passing it to ContentTypes as the base category.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

data class CharacterKidsDoubleContent(override val category: YTVSubCategoryResponse) : ContentTypes(category = category)
