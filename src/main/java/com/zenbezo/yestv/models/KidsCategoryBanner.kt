/*
 * Wraps a category response as a refreshable cell and passes the category to the ContentTypes
 * base.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class KidsCategoryBanner(override val category: YTVCategoryResponse): ContentTypes(category = category), RefreshCell
