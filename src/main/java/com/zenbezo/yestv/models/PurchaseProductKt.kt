/*
 * Turns streaming service offers into purchase data. Each non-null offer becomes a PurchaseProduct
 * with placeholder codes, the first becomes the main product and the rest its parents. The
 * category's branding media, or else its plain media, is attached.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.GetStreamingForCustomerResponse
import com.zenbezo.yestvsdk.network.response.models.StreamingServiceOffer

fun parseStreamingOfferListToPurchaseData(
    streamingOffersList: List<StreamingServiceOffer?>,
    streamingForCustomer: GetStreamingForCustomerResponse,
    promotionalContent: PromotionalTrailerContent
): PurchaseDetailsData.PurchaseData? {
    val parentProductsList = mutableListOf<PurchaseProduct>()
    var product: PurchaseProduct? = null
    var purchaseProducts: PurchaseDetailsData.PurchaseData? = null
    // The first offer is the main product, the rest are its parent products
    streamingOffersList.forEachIndexed { index, streamingServiceOffer ->
        streamingServiceOffer?.let { offer ->
            if (index == 0) {
                // The index counts null entries too, so a null first offer leaves no main product
                // and the function returns null even when later offers exist.
                product = offer.asPurchaseProduct(promotionalContent)
            } else {
                parentProductsList.add(offer.asPurchaseProduct(promotionalContent))
            }
        }
    }
    product?.apply {
        // Branding media is used first, and the category's own media only when the branding or its
        // media is null; a null category leaves media null.
        val content = promotionalContent.category?.getBranding()?.media
            ?: promotionalContent.category?.getMedia()
        purchaseProducts = PurchaseDetailsData.PurchaseData(this, content, parentProductsList)
    }
    return purchaseProducts
}

fun StreamingServiceOffer.asPurchaseProduct(promotionalContent: PromotionalTrailerContent): PurchaseProduct {
    // The "000" codes make getPurchaseType treat these as non-channel, and the empty dailyCharge
    // makes each one single.
    val purchaseProduct = PurchaseProduct(
        mProduct = "000",
        channelOrPack = "000",
        channelOrder = "000",
        legalText = bundleOffers?.firstOrNull()?.offerDescr ?: "",
        longText = bundleOffers?.firstOrNull()?.offerDescr ?: "",
        mProductParent = "",
        mProductSons = emptyList(),
        offerId = offerId ?: "",
        offerType = offerType ?: "",
        price = price ?: "",
        priceAndPeriod = emptyList(),
        shortText = offerDescr ?: "",
        shortTitle = offerDescr ?: "",
        dailyCharge = emptyList(),
        promotionalTrailerContent = promotionalContent
    )
    return purchaseProduct
}
