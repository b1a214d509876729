/*
 * Callback that receives promotional purchase data and turns it into view model events. When the
 * data is present, it is tagged with the category's background image URL and posted to trigger
 * navigation to the promotional screen. Null data posts an error dialog instead.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class NavigateToPromotionalScreenHandler(private val viewModel: SwimlaneInnerPageFragmentViewModel, private val category: YTVCategoryResponse?): (PromotionalPurchaseData?) -> Unit {
    override fun invoke(purchaseData: PromotionalPurchaseData?) {
        purchaseData?.let {
            purchaseData.categoryBgImage = MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, category?.branding?.media)
            // postValue lets this run off the main thread, since observers get the value later on
            // the main thread.
            viewModel.navigateToPromotionalScreen.postValue(purchaseData)
        } ?: run {
            viewModel.errorDialogType.postValue(ErrorType.ERROR_CANT_CONTINUE_PURCHASE)
        }
    }
}
