/*
 * Starts one async fetchSubcategoryData call in the caller's scope for each subcategory not
 * flagged as bulk. The returned Deferred values are not awaited.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun BaseEMManager.launchNonBulkSubcategories(scope: CoroutineScope, subcategories: ArrayList<YTVSubCategoryResponse?>) {
    subcategories
            .toList()
            .filterNot { it?.isBulk == true }
            .forEach {subcategory ->
                scope.async {
                    // Null entries get past the filter because null?.isBulk is not true, so they
                    // are skipped here instead.
                    subcategory?.let { fetchSubcategoryData(it) }
                }
            }
}
