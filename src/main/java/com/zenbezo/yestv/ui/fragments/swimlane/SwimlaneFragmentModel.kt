/*
 * Supplies swimlane data for the screen: builds a tab's swimlanes through EMTabsLayoutManager from
 * YTVContentManager's root categories, and fetches full categories by id.
 */
package com.zenbezo.yestv.ui.fragments.swimlane

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageModelHelper
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestvsdk.experience_manager.model.EMRefreshType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class SwimlaneFragmentModel : LLBaseModel<SwimlaneFragmentViewModel>() {
    /**
     * Declared lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var innerPageModelHelper: InnerPageModelHelper

    /**
     * Function takes index of active tab
     * and pulls the layout built for it via [EMTabsLayoutManager]
     *
     * @param tabPos index of the active tab
     */
    suspend fun getSwimlanes(tabPos:Int, refreshType: EMRefreshType) : List<Swimlane> {
        // An out-of-range tabPos, missing root categories or a null layout all give an empty list,
        // and null swimlanes are dropped; for example, tabPos 5 with three root categories returns
        // an empty list.
        return YTVContentManager.getInstance().rootCategories?.getOrNull(tabPos)?.let { category ->
            EMTabsLayoutManager.getInstance().prepareLayout(category, refreshType)?.filterNotNull()
        } ?: emptyList()
    }

    suspend fun getFullCategory(categoryId: String): YTVCategoryResponse? {
        return YTVContentManager.getInstance().getFullCategory(categoryId)
    }


}
