/*
 * Wraps a category response, passing it to ContentTypes as its category.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class CharacterKidsSingleContent(override val category: YTVCategoryResponse) : ContentTypes(category = category)
