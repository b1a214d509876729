/*
 * A suspending step that shows the fragment's loader and then advances the shared purchase process
 * to its next step with the chosen product.
 */
package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.yestv.managers.ProductToPurchase
import com.zenbezo.yestv.managers.PurchaseProcessManager
import com.zenbezo.yestv.models.PurchaseDetailsData
import com.zenbezo.yestv.models.PurchaseProduct
import com.zenbezo.yestv.utils.extensions.changeLoaderState

class SinglePurchaseStep(
    private val fragment: PlayerFragment,
    private val productToPurchase: PurchaseProduct,
    private val purchaseData: PurchaseDetailsData.PurchaseData
) : suspend () -> Unit {

    override suspend fun invoke() {
        fragment.changeLoaderState(true)
        // The third argument is true only when the chosen product's mProduct equals the one in the
        // purchase data. The second argument is always null.
        PurchaseProcessManager.getInstance().jumpToNextStep(
            ProductToPurchase(
                productToPurchase,
                null,
                productToPurchase.mProduct == purchaseData.product.mProduct
            )
        )
    }
}
