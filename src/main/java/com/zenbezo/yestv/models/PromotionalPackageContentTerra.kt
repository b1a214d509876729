/*
 * Pairs a required category and shop, overriding both ContentTypes properties with non-null
 * values.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class PromotionalPackageContentTerra(
    override val category: YTVCategoryResponse,
    override val shop: Shop
) : ContentTypes()
