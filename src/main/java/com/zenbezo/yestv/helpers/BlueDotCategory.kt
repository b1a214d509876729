/*
 * Contract for resolving a BlueDot's category, exposing the fetched category and reporting whether
 * it is entitled.
 */
package com.zenbezo.yestv.helpers

import com.zenbezo.yestvsdk.network.response.models.BlueDot
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

interface BlueDotCategory {
    var category: YTVCategoryResponse?

    suspend fun getCategoryAndCheckEntitlement(dot: BlueDot): Boolean
}
