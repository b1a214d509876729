/*
 * Fetches bulk content for a parent category and starts one coroutine per returned category to
 * initialize its subcategories.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.controllers.EMBulkContentController
import com.zenbezo.yestvsdk.network.response.models.YTVBulkContentResponse
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun BaseEMManager.runParentCategoryBulk(parentCategory: YTVCategoryResponse) {
    runBulk(parentCategory)
}

suspend fun BaseEMManager.runBulk(scope: CoroutineScope, parentCategory: YTVCategoryResponse?) {
    // A null parent does nothing, and any result other than a Success holding a
    // YTVBulkContentResponse is dropped.
    parentCategory?.let { parent ->
        val bulkResponse = EMBulkContentController(rootCategory = parent).sendRequest()
        (bulkResponse as? EMNetworkResult.Success)?.data?.let { data ->
            (data as? YTVBulkContentResponse)?.categories?.let {
                // The Deferreds are not awaited, so this returns once all blocks are started;
                // their completion and failures belong to the caller's scope.
                it.forEach { subcategories ->
                    scope.async {
                        initBulkSubcategories(parentCategory = parent, subcategories = subcategories)
                    }
                }
            }
        }
    }
}
