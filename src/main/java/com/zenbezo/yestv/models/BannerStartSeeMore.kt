/*
 * Wraps a category that overrides an inherited property and is passed to ContentTypes by name.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class BannerStartSeeMore(override val category: YTVCategoryResponse) : RefreshCell, ContentTypes(category = category)
