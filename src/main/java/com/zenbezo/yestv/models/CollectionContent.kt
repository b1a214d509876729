/*
 * Wraps a subcategory for ContentTypes, plus an image URL that defaults to null.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

data class CollectionContent(override val category: YTVSubCategoryResponse,val imageUrl: String? = null) : ContentTypes(category = category)
