/*
 * Connects the promotional purchase view model to PromotionalPurchaseManager: each method makes
 * one manager call and passes its callback result on to the view model. In the shown view model,
 * checkDebtOrBlocked runs first and commitPurchase follows only after a clean check or a confirmed
 * code. Each result is dropped when no view model is attached.
 */
package com.zenbezo.yestv.ui.fragments.promotional_purchase

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PromotionalNumberResponse
import com.zenbezo.yestv.managers.PromotionalPurchaseManager
import com.zenbezo.yestvsdk.managers.PurchaseManager

class PromotionalPurchaseModel() : LLBaseModel<PromotionalPurchaseViewModel>() {

    /**
     * Only the flag goes to the view model; the response object is ignored.
     */
    fun checkDebtOrBlocked() {
        PromotionalPurchaseManager.getInstance().debtOrBlockedCustomer(
            object : PurchaseManager.OnDebtOrBlockedCustomerCallback {
                override fun onDebtOrBlockedCustomerResponse(isDebtOrBlocked: Boolean, response: Any?) {
                    viewModel?.onCheckDebtOrBlockedDone(isDebtOrBlocked)
                }
            }
        )
    }

    fun commitPurchase(
        phoneNumber: String,
        streamServiceCode: String,
        marketingOfferId: String,
        offerType: String,
    ) {
        // The four callbacks map to three view model methods. Both purchase failures go to
        // onPurchaseFailed with different error types, and only the first passes on a message.
        PromotionalPurchaseManager.getInstance().validatePurchaseDetailsAndCommitPurchase(
            phoneNumber,
            true,
            streamServiceCode,
            marketingOfferId,
            offerType,
            object : PromotionalPurchaseManager.PurchaseFlowCallback {
                override fun onPurchaseDone() {
                    viewModel?.onPurchaseDone()
                }

                override fun onUpdatePhoneNumberFailed(updatePhoneResponse: PromotionalNumberResponse) {
                    viewModel?.onUpdatePhoneNumberFailed(updatePhoneResponse)
                }

                override fun onPurchaseFailed(message: String?) {
                    viewModel?.onPurchaseFailed(ErrorType.ERROR_PURCHASE_SVOD, message)
                }

                // An account lookup failure has no message, so the view model falls back to its
                // default null message.
                override fun onFailedToGetAccountDetails() {
                    viewModel?.onPurchaseFailed(ErrorType.ERROR_CANT_CONTINUE_PURCHASE)
                }
            }
        )
    }
}
