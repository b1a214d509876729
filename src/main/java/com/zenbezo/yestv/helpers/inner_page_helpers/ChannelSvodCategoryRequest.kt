/*
 * Fetches a category through modelHelper, giving null when modelHelper is absent or returns none.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

internal suspend fun InnerPageViewModelHelper.fetchChannelSvodCategory(categoryId: String): YTVCategoryResponse? {
    return modelHelper?.getCategory(categoryId)
}
