/*
 * Wraps a YTVSubCategoryResponse as a ContentTypes item, passing it as category.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

data class CategorySearchContent(override val category: YTVSubCategoryResponse) : ContentTypes(category = category)
