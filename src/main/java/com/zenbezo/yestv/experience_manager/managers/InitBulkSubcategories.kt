/*
 * Passes one bulk content payload to the parent category, whose extension fills that category's
 * subcategory contents from it.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.initSubcategoriesContentsFromBulk
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVSingleBulkContent

suspend fun BaseEMManager.initBulkSubcategories(parentCategory: YTVCategoryResponse, subcategories: YTVSingleBulkContent) {
    parentCategory.initSubcategoriesContentsFromBulk(contentsForSubCategory = subcategories)
}
