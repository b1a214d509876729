/*
 * Connects the promotional purchase dialog's view model to the singleton purchase, authentication
 * and configuration managers. Each manager callback is forwarded to a matching view-model method.
 * The purchase flow's two failure outcomes are reported with different ErrorType values.
 * verifyHboActivation is a suspend function: it waits for an external-token request to report
 * back, then pauses for a configured delay. After that it polls activation with a configured
 * number of retries, logging each attempt to analytics.
 */
package com.zenbezo.yestv.ui.fragments.promotional_purchase_dialog

import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PromotionalNumberResponse
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.PromotionalPurchaseManager
import com.zenbezo.yestv.utils.extensions.asOrdinal
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.PurchaseManager
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PromotionalPurchaseDialogModel(private val viewModel: PromotionalPurchaseDialogViewModel) {

    /**
     * Returns at once; the view model hears the result later through the callback, and only the
     * boolean is passed on, not the data payload.
     */
    fun checkDebtOrBlocked() {
        PromotionalPurchaseManager.getInstance().debtOrBlockedCustomer(object :
            PurchaseManager.OnDebtOrBlockedCustomerCallback {
            override fun onDebtOrBlockedCustomerResponse(isDebtOrBlocked: Boolean, data: Any?) {
                viewModel?.onCheckDebtOrBlockedDone(isDebtOrBlocked)
            }
        })
    }

    /**
     * All arguments go to the manager unchanged, and nothing is returned. The view model learns
     * the outcome only through one of the four callbacks below.
     */
    fun commitPurchase(
        phoneNumber: String,
        withValidation: Boolean,
        streamServiceCode: String,
        marketingOfferId: String,
        offerType: String
    ) {
        PromotionalPurchaseManager.getInstance()
            .validatePurchaseDetailsAndCommitPurchase(
                phoneNumber,
                withValidation,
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

                    // A purchase failure passes on the manager's message, while an account-details
                    // failure reports ERROR_CANT_CONTINUE_PURCHASE with no message.
                    override fun onPurchaseFailed(purchaseError: String?) {
                        viewModel?.onPurchaseFailed(ErrorType.ERROR_PURCHASE_SVOD, purchaseError)
                    }

                    override fun onFailedToGetAccountDetails() {
                        viewModel?.onPurchaseFailed(ErrorType.ERROR_CANT_CONTINUE_PURCHASE)
                    }
                })
    }

    suspend fun verifyHboActivation(): Boolean {
        // The listener is registered before getExternalToken is called, and the coroutine stays
        // suspended until onExternalTokenComplete resumes it.
        suspendCoroutine<Boolean> { continuation ->
            AuthenticationManager.getInstance().setOnExternalTokenLListener(object :
                AuthenticationManager.OnExternalToken {
                override fun onExternalTokenComplete(success: Boolean) {
                    continuation.resume(success)
                }
            })

            AuthenticationManager.getInstance().getExternalToken()
        }
        // The setting is in seconds and is converted to milliseconds; for example, a value of 5
        // waits 5000 ms before the first check.
        delay(ConfigurationManager.getInstance().hboFirstActivationCheckDelaySeconds * 1000L)

        // The range is inclusive, so there are numberOfHboActivationRetry + 1 attempts. With 2
        // retries, attempts 1 to 3 run, separated by two waits.
        for (i in 0..ConfigurationManager.getInstance().numberOfHboActivationRetry) {
            val success =
                PromotionalPurchaseManager.getInstance().verifyHboActivation()
            // Passes a 1-based attempt number for the log text.
            logVerifyHboActivationAttempt(success, i + 1)

            if (success) return true

            // There is no wait after the last attempt, so a final failure returns false at once.
            if (i < ConfigurationManager.getInstance().numberOfHboActivationRetry) {
                delay(ConfigurationManager.getInstance().hboActivationCheckRetryIntervalSeconds * 1_000L)
            }
        }
        return false
    }

    /**
     * Only a success includes the attempt number, as an ordinal via asOrdinal. Every failure logs
     * the same fixed text.
     */
    private fun logVerifyHboActivationAttempt(success: Boolean, i: Int) {
        val logText =
            if (success) "Account created (${asOrdinal(i)} att.)" else "Account creation failed"
        AnalyticsManager.getInstance().logHboPurchaseFlow(logText)
    }

}
