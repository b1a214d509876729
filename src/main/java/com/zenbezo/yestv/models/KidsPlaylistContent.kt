/*
 * Wraps one subcategory as a ContentTypes category, with null content.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

data class KidsPlaylistContent(
    override val category: YTVSubCategoryResponse
) : ContentTypes(null, category)
