/*
 * Represents a purchase-details screen state as a sealed set: offer data with media, an error with
 * optional message code, a completed result, or a refresh signal.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestvsdk.network.response.models.YTVMedia

sealed interface PurchaseDetailsData {
    data class PurchaseData(
        val product: PurchaseProduct,
        val media: List<YTVMedia>?,
        private val parentProducts: List<PurchaseProduct>
    ) : PurchaseDetailsData {
        /**
         * Parent offers come first and the main product last, so with no parents the list has one
         * entry and isSinglePurchase is true.
         */
        val offersList: List<PurchaseProduct> = parentProducts.plus(product)
        val isSinglePurchase: Boolean = offersList.size == 1
    }

    data class Error(val error: ErrorType, val messageCode: String? = null) : PurchaseDetailsData

    data class Completed(
        val userDidPurchaseMainProduct: Boolean,
        val fetchPurchaseDataType: FetchPurchaseDataType?
    ) : PurchaseDetailsData

    data object Refresh : PurchaseDetailsData
}
