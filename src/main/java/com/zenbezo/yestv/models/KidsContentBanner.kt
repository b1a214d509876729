/*
 * Pairs a content item with its category as a refreshable cell. Only the content goes to the base
 * constructor.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class KidsContentBanner(override val content: YTVContent,
                             override val category: YTVCategoryResponse): ContentTypes(content), RefreshCell
