/*
 * Pairs a category response with a provider category id as one value, with data-class equality and
 * copy.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class ExternalAssetOpeningData(
    val category: YTVCategoryResponse,
    val providerCategoryId: String
)
