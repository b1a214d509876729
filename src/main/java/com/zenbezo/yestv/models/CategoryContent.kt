/*
 * Wraps a YTVCategoryResponse as a ContentTypes item; fromWatchList defaults to false.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class CategoryContent(override val category: YTVCategoryResponse, val fromWatchList: Boolean = false) : ContentTypes(category = category)
