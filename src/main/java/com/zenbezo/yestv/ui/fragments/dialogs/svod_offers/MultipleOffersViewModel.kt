/*
 * Drives the offer-selection dialog: when an offer is chosen it logs the choice, checks that the
 * user may buy, asks the model for promotional purchase data, and reports the outcome through
 * LiveData the screen observes. showProgress turns on before the checks. Every path that reaches a
 * callback turns it off again after a one-second delay. On success the data, with the category
 * background image filled in, goes to navigateToPromotionalScreen. On failure one of two error
 * types goes to errorDialogType.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.svod_offers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.models.PromotionalPurchaseData
import com.zenbezo.yestv.utils.extensions.getPromotionalShopType
import com.zenbezo.yestv.utils.extensions.isUserValidToPurchase
import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MultipleOffersViewModel : ViewModel() {
    private val model = MultipleOffersModel()

    val errorDialogType: MutableLiveData<ErrorType> = MutableLiveData(null)
    val showProgress: MutableLiveData<Boolean> = MutableLiveData(false)

    val navigateToPromotionalScreen: MutableLiveData<PromotionalPurchaseData> =
        MutableLiveData()

    fun navigateToPromotionalScreen(
        shop: Shop?,
        streamingForCustomer: GetStreamingForCustomerResponse?,
        category: YTVCategoryResponse?,
        offerId: String,
        shortTitle: String
    ) {
        logSelection(shop, shortTitle)
        // Without both a shop and a streaming response only the analytics log happens; no
        // progress, error or navigation value is posted.
        if (shop != null && streamingForCustomer != null) {
            showProgress.postValue(true)

            isUserValidToPurchase {
                if (it) {
                    // This callback runs only after the user check passed; a null result means
                    // purchase data could not be built and becomes ERROR_CANT_CONTINUE_PURCHASE.
                    model.fetchPromotionalPurchaseData(
                        shop, streamingForCustomer, offerId
                    ) {
                        if (it != null) {
                            // The category and its branding may be null, so the background image
                            // URL is resolved from whatever media is present and attached before
                            // the data is posted.
                            it.categoryBgImage =
                                MediaManager.getImageUrl(
                                    MediaManager.ImageType.BACKGROUND,
                                    category?.branding?.media
                                )

                            navigateToPromotionalScreen.postValue(it)
                        } else {
                            errorDialogType.postValue(ErrorType.ERROR_CANT_CONTINUE_PURCHASE)
                        }

                        hideProgress()
                    }
                } else {
                    errorDialogType.postValue(ErrorType.ERROR_USER_CANT_PURCHASE)
                    hideProgress()
                }
            }
        }
    }

    /**
     * Only shops whose type resolves to Hbo are logged; any other or null type is ignored.
     */
    private fun logSelection(shop: Shop?, shortTitle: String) {
        when (getPromotionalShopType(shop?.type)) {
            PromotionalShopTypes.Hbo -> {
                AnalyticsManager.getInstance()
                    .logHboPurchaseFlow(shortTitle)
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * The reset runs in viewModelScope after delayMillis (1000 ms by default), so it is cancelled
     * if the ViewModel is cleared first.
     */
    private fun hideProgress(delayMillis: Long = 1000) {
        viewModelScope.launch {
            delay(delayMillis)
            showProgress.postValue(false)
        }
    }
}
