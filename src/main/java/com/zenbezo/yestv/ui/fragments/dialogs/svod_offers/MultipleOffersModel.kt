/*
 * Fetches the data for a promotional purchase through the shared PromotionalPurchaseManager and
 * delivers it to the caller's observer. A one-shot callback is registered on the manager first and
 * the fetch is started second, so the callback is in place before the fetch begins. Whether the
 * fetch succeeds or fails, the observer is called once and the registration is cleared by passing
 * nulls.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.svod_offers

import com.zenbezo.yestv.managers.PromotionalPurchaseManager
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestvsdk.network.response.models.GetAccountDetailsExtResponse
import com.zenbezo.yestvsdk.network.response.models.GetSimulatePeriodServicesResponse
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.Shop

class MultipleOffersModel {
    fun fetchPromotionalPurchaseData(
        shop: Shop,
        streamingForCustomer: GetStreamingForCustomerResponse,
        offerId: String,
        observer: (PromotionalPurchaseData?) -> Unit
    ) {
        // Fetch data for purchase callback
        PromotionalPurchaseManager.getInstance().setOnFetchDataForPurchaseDone(
            shop,
            streamingForCustomer,
            offerId,
            object :
                PromotionalPurchaseManager.OnFetchDataForPurchaseDoneCallback {
                override fun onFetchDataForPurchaseDone(
                    shop: Shop,
                    streamingForCustomerResponse: GetStreamingForCustomerResponse,
                    simulatePeriodServicesResponseResponse: GetSimulatePeriodServicesResponse?,
                    accountDetailsExtResponse: GetAccountDetailsExtResponse,
                    offerId: String
                ) {
                    // Combines the shop, the streaming and account responses and the offer id. The
                    // simulated period services response may be null.
                    val data: PromotionalPurchaseData? = PromotionalPurchaseData.build(
                        shop,
                        streamingForCustomerResponse,
                        simulatePeriodServicesResponseResponse,
                        accountDetailsExtResponse,
                        offerId
                    )
                    // The observer gets the built data, or null when build could not produce any.
                    if (data != null)
                        observer(data)
                    else
                        observer(null)
                    // Clears the registration after delivery so that later manager results no
                    // longer reach this observer.
                    PromotionalPurchaseManager.getInstance()
                        .setOnFetchDataForPurchaseDone(null, null, null, null)
                }

                override fun onFetchDataForPurchaseFailed() {
                    // A failed fetch reaches the observer as null, the same value as a failed
                    // build, so callers cannot tell the two apart.
                    observer(null)
                    PromotionalPurchaseManager.getInstance()
                        .setOnFetchDataForPurchaseDone(null, null, null, null)
                }

            })
        // Fetch data for purchase action
        PromotionalPurchaseManager.getInstance()
            .fetchPurchaseData(streamingForCustomer = streamingForCustomer)
    }
}
