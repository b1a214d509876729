/*
 * Picks how to build the inner page for a category. An explicit channel SVOD id, or a channel SVOD
 * category right after a purchase, goes to the channel SVOD builder. A known category is built
 * directly when a shop is given, or when it is not an SVOD shop and no purchase just happened.
 * Otherwise the category is fetched through modelHelper. A missing id, a missing modelHelper or a
 * null fetch result sets swimlanesUIStateFlow to Error and stops.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import com.zenbezo.yestv.helpers.BasicUIState
import com.zenbezo.yestv.utils.extensions.isExternalAssetShop
import com.zenbezo.yestv.utils.extensions.isSVODShop
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

internal suspend fun InnerPageViewModelHelper.buildInnerPageByCategory(
    channelSvodCategoryId: String?,
    afterPurchase: Boolean,
    innerPageType: InnerPageHeaderType?,
    categoryInfo: YTVCategoryResponse?,
    shopInfo: Shop?,
    categoryId: String?,
    contentResponse: YTVContent?
) {
    // An explicit channelSvodCategoryId takes priority over every other argument, and the return
    // stops the later branches.
    channelSvodCategoryId?.let {
        buildInnerPageByChannelSvodCategory(channelSvodCategoryId, afterPurchase, innerPageType)
        return
    }

    if (afterPurchase && categoryInfo?.isChannelSvod() == true && categoryInfo.id != null) {
        buildInnerPageByChannelSvodCategory(categoryInfo.id!!, afterPurchase, innerPageType)
        return
    }

    // For example, an SVOD-shop category with shopInfo null fails this test and falls through to
    // the fetch path.
    if (categoryInfo != null && (shopInfo != null || (!categoryInfo.isSVODShop() && !afterPurchase))) {
        buildInnerPage(categoryInfo, afterPurchase, innerPageType, shopInfo)
    } else {
        // The id from categoryInfo wins over categoryId; if both are null there is nothing to
        // fetch.
        val resolvedCategoryId = categoryInfo?.id ?: categoryId
        if (resolvedCategoryId == null) {
            swimlanesUIStateFlow.value = BasicUIState.Error()
            return
        }

        val model = modelHelper ?: run {
            swimlanesUIStateFlow.value = BasicUIState.Error()
            return
        }

        val getCategoryResponse = model.getCategory(resolvedCategoryId) ?: run {
            swimlanesUIStateFlow.value = BasicUIState.Error()
            return
        }

        // SVOD-shop and external-asset-shop categories keep the original categoryInfo and only
        // take entitlement from the fetched response. Any other case, including a null
        // categoryInfo, is built from the fetched response. shopInfo is not passed here, only
        // contentResponse.
        categoryInfo
            ?.takeIf {
                it.isSVODShop() || categoryInfo.id?.isExternalAssetShop() == true
            }
            ?.let {
                categoryInfo.setIsEntitled(getCategoryResponse.isEntitled)
                buildInnerPage(categoryInfo, afterPurchase, innerPageType, content = contentResponse)
            }
            ?: kotlin.run {
                // A channel SVOD category that was just purchased is treated as entitled
                if (getCategoryResponse.isChannelSvod() && afterPurchase) {
                    getCategoryResponse.setIsEntitledChannel(true)
                }
                buildInnerPage(getCategoryResponse, afterPurchase, innerPageType, content = contentResponse)
            }
    }
}
