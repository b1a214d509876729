/*
 * Callback handed the purchase details once a purchase process is done.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.models.PurchaseDetailsData

interface PurchaseProcessListener {
    fun onPurchaseProcessDone(purchaseDetailsData: PurchaseDetailsData)
}
