/*
 * Reacts to the outcome of adding a TVOD purchase. On success it logs a purchase analytics event
 * from fullContent's TVOD item and asks for all purchases to be reloaded, passing
 * AddPurchasesOnSuccessAction as the follow-up. On error it hands the error to the view model's
 * view component.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVPurchase

/**
 * Handles the result of adding a TVOD purchase.
 */
class AddPurchaseCallbackImpl(private val fullContent: YTVContent,
                              private val viewModel: ItemPageViewModel,
                              private val content: YTVContent) : PurchaseManager.AddPurchaseCallback {

    override fun addPurchasesOnSuccess(item: YTVPurchase) {
        AnalyticsManager.instance.sendPurchaseEvent(fullContent.title, fullContent.tvodPurchaseItem?.getPrice().toString(), "TVOD", fullContent.tvodPurchaseItem?.offerId)
        // The follow-up is not run here; it is handed to the purchases reload request instead.
        YTVContentManager.getInstance().getAllPurchasesRequest(AddPurchasesOnSuccessAction(fullContent, viewModel, content))
    }

    override fun addPurchasesOnError(error: Throwable?) {
        viewModel.viewComponent.onPurchaseError(error)
    }
}
