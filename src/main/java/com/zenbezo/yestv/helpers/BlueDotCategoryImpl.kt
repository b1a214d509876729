/*
 * Resolves a BlueDot's full category through YTVContentManager and stores it in category. It
 * caches the entitlement check, so later calls return the first result without fetching again.
 */
package com.zenbezo.yestv.helpers

import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.utils.extensions.isCategoryEntitled
import com.zenbezo.yestvsdk.network.response.models.BlueDot
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class BlueDotCategoryImpl: BlueDotCategory {

    override var category: YTVCategoryResponse? = null

    // Cached entitlement result, reused on later calls
    private var isEntitled: Boolean? = null

    override suspend fun getCategoryAndCheckEntitlement(dot: BlueDot): Boolean {
        (isEntitled)?.let { return@getCategoryAndCheckEntitlement it }
        val category =
            YTVContentManager.getInstance().getFullCategory(dot.transitionId) ?: return true
        this.category = category

        isEntitled = category.isCategoryEntitled()

        return isEntitled == true
    }
}
