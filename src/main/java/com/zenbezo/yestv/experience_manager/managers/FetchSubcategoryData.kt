/*
 * Suspend wrapper that passes a subcategory response to the manager's fetchData.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

internal suspend fun BaseEMManager.fetchSubcategoryData(subCategoryResponse: YTVSubCategoryResponse) {
    fetchData(subCategoryResponse)
}
