/*
 * Holds a product chosen for purchase, its optional daily charge and whether the main product was
 * already bought. The service address id starts null and is filled later through set.
 */
package com.zenbezo.yestv.managers

import com.zenbezo.yestv.models.PurchaseProduct
import com.zenbezo.yestvsdk.network.response.models.DailyCharge

class ProductToPurchase
    (
    val product: PurchaseProduct,
    val dailyCharge: DailyCharge?,
    val userDidPurchaseMainProduct: Boolean
) {
    var serviceAddressId: Int? = null

    fun set(serviceAddressId: Int?) {
        this.serviceAddressId = serviceAddressId
    }
}
