/*
 * Holds one purchasable offer and derives display choices from it. The offer kind comes from its
 * daily-charge count and channel-or-pack flag, and the same flag also picks the shadow color. It
 * can also split out parent codes and order its charge options. Instances are built directly or
 * copied from a customer channels product through the companion converter.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.PurchaseType
import com.zenbezo.yestvsdk.network.response.models.CustomerChannelsProduct
import com.zenbezo.yestvsdk.network.response.models.DailyCharge
import com.zenbezo.yestvsdk.network.response.models.MProductSon
import com.zenbezo.yestvsdk.network.response.models.PriceAndPeriod

data class PurchaseProduct(
    val mProduct: String,
    val channelOrPack: String,
    val channelOrder: String,
    val legalText: String,
    val longText: String,
    val mProductParent: String,
    val mProductSons: List<MProductSon>,
    val offerId: String,
    val offerType: String,
    val price: String,
    val priceAndPeriod: List<PriceAndPeriod>,
    val shortText: String,
    val shortTitle: String,
    val dailyCharge: List<DailyCharge>,
    val promotionalTrailerContent: PromotionalTrailerContent? = null
) {

    /**
     * Zero or one daily charge counts as single, and two or more make it multiple.
     */
    private val isSinglePurchase: Boolean
        get() = dailyCharge.isEmpty() || dailyCharge.size == 1

    /**
     * Only the exact string "1" marks a channel, so any other value, such as "000", is treated as
     * non-channel.
     */
    private val isChannelPurchase: Boolean
        get() = channelOrPack == "1"

    fun getProductParents(): List<String> {
        val productParentsList = mutableListOf<String>()
        // Splits on "|" and trims each piece, so "a | b" gives ["a", "b"], while an empty
        // mProductParent gives a list holding one empty string.
        mProductParent.split("|").forEach { parent -> productParentsList.add(parent.trim()) }
        return productParentsList
    }

    /**
     * Combines both private checks: for example, two daily charges with channelOrPack "1" gives
     * MULTIPLE_CHANNEL_OFFER.
     */
    fun getPurchaseType(): PurchaseType {
        return if (isSinglePurchase) {
            if (isChannelPurchase) PurchaseType.SINGLE_CHANNEL_OFFER
            else PurchaseType.SINGLE_SVOD_OFFER
        } else {
            if (isChannelPurchase) PurchaseType.MULTIPLE_CHANNEL_OFFER
            else PurchaseType.MULTIPLE_SVOD_OFFERS
        }
    }

    fun getShadowColor(): Int {
        return if (isChannelPurchase) {
            R.color.black_75
        } else {
            R.color.black_50
        }
    }

    fun getOffersButtonText() : List<DailyCharge> {
        val offers = mutableListOf<DailyCharge>()

        // The charge for day "0" goes first, followed by all the others in their original order
        dailyCharge.find { it.dayNum == "0" }?.apply {
            // set receives this product's offerId on the very objects held in dailyCharge, not on
            // copies.
            this.set(offerId)
            offers.add(this)
        }
        // Every entry with dayNum "0" is excluded here, so if several exist, only the first one
        // found above is returned.
        dailyCharge.filter { it.dayNum !=  "0"}.forEach { dailyCharge ->
            dailyCharge.set(offerId)
            offers.add(dailyCharge)
        }

        return offers
    }

    companion object {
        /**
         * Copies each field one to one, and promotionalTrailerContent keeps its null default.
         */
        fun convertFromCustomerChannelsProduct(product: CustomerChannelsProduct): PurchaseProduct {
            return PurchaseProduct(
                mProduct = product.mProduct,
                channelOrPack = product.channelOrPack,
                channelOrder = product.channelOrder,
                legalText = product.legalText,
                longText = product.longText,
                mProductParent = product.mProductParent,
                mProductSons = product.mProductSons,
                offerId = product.offerId,
                offerType = product.offerType,
                price = product.price,
                priceAndPeriod = product.priceAndPeriod,
                shortText = product.shortText,
                shortTitle = product.shortTitle,
                dailyCharge = product.dailyCharge
            )
        }
    }
}
