/*
 * Suspends while updateSwimlane refreshes the given subcategory's row in rows at rowIndex, with
 * parentCategory passed as its root category; it returns nothing and adds no logic of its own.
 */
package com.zenbezo.yestv.ui.fragments.swimlane

import com.zenbezo.yestv.utils.extensions.updateSwimlane
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

internal suspend fun refreshNextPersonalSwimlane(
    subcategory: YTVSubCategoryResponse,
    rows: YTVFocusableLinearLayoutForRows,
    rowIndex: Int,
    parentCategory: YTVCategoryResponse
) {
    // Forwards the values to updateSwimlane.
    subcategory.updateSwimlane(
        rows,
        rowIndex,
        rootCategory = parentCategory
    )
}
