/*
 * Nullable category and shop for trailer content, plus a mutable streaming-for-customer response
 * that starts null and can be assigned later.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

data class PromotionalTrailerContent(
    override val category: YTVCategoryResponse?,
    override val shop: Shop?,
    var streamingForCustomer: GetStreamingForCustomerResponse? = null

) : ContentTypes()
