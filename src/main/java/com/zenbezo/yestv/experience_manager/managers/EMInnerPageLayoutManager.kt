/*
 * Builds inner-page swimlanes and a vertical channel list from a category response. Each entry
 * point first fills the response with extra data: fetchSubCategoriesWithSelf when subcategories
 * exist, otherwise fetchInnerPageData, which merges the getEMData result into the same response
 * through parseData. Building then reads that mutated response, so it must follow the fetch.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.VerticalView
import com.zenbezo.yestv.utils.extensions.getEMData
import com.zenbezo.yestv.utils.extensions.getSwimlaneType
import com.zenbezo.yestv.utils.extensions.isCategoryContainsSubCategories
import com.zenbezo.yestv.utils.extensions.parseData
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class EMInnerPageLayoutManager : BaseEMManager() {

    suspend fun prepareInnerPageLayout(categoryResponse: YTVCategoryResponse): List<Swimlane> {
        // Categories with subcategories are fetched together with their own data; the others fetch
        // only their own, passing true for isNeedForSubCategories.
        if (categoryResponse.isCategoryContainsSubCategories()) {
            fetchSubCategoriesWithSelf(categoryResponse)
        } else {
            fetchInnerPageData(categoryResponse, true)
        }
        // Swimlanes are built only after the fetch has written into the response.
        return createInnerPageSwimlanes(categoryResponse)
    }

    suspend fun loadVerticalViewOfChannels(categoryResponse: YTVCategoryResponse): VerticalView? {
        fetchInnerPageData(categoryResponse, true)
        val indexes = mutableListOf<Int>()
        val list = mutableListOf<ContentTypes>()
        if (!categoryResponse.sortOptions.isNullOrEmpty()) {
            list.add(
                CategoryTitle(
                    categoryResponse,
                    categoryResponse.name ?: "",
                    SwimlaneInnerPageType.ALL_CHANNELS
                )
            )
            // Records the title row's position, which is always 0 because the list was empty;
            // without sort options indexes stays empty.
            indexes.add(list.lastIndex)
        }
        // without channels there is no vertical view to show
        categoryResponse.channels?.map { ChannelSmallContent(it) }?.let {
            // A null channel list returns null, but an empty one still yields a view.
            list.addAll(
                it.toMutableList()
            )
        } ?: return null
        val swimlane = Swimlane(
            categoryResponse.getSwimlaneType(), list, categoryResponse
        )
        return VerticalView(swimlane, false, indexes)
    }

    suspend fun fetchInnerPageData(
        response: YTVCategoryResponse, isNeedForSubCategories: Boolean = false, shouldLimitContent : Boolean = false
    ) {
        val additionalAPICall = response.getEMData(
            isNeedForSubCategories, shouldLimitContent
        )
        // A null result leaves the response unchanged.
        if (additionalAPICall != null) {
            response.parseData(
                additionalAPICall
            )
        }
    }

    private suspend fun createInnerPageSwimlanes(response: YTVCategoryResponse): List<Swimlane> {
        return getSwimlanes(response)
    }

}
