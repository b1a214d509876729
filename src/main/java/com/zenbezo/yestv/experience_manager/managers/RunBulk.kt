package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

/**
 * Suspending entry point for runBulk on a parent category.
 */
internal suspend fun BaseEMManager.runParentCategoryBulk(parentCategory: YTVCategoryResponse) {
    runBulk(parentCategory)
}
