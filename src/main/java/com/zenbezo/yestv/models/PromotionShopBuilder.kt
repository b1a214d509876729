/*
 * Builds the string keys and texts for one promotional shop screen from a PromotionalShopTypes
 * value and one streaming-service offer. The offer is looked up once, at construction, by offerId.
 * Most getters return a key from type or resolve one through StringProvider. Several switch to a
 * benefit variant when isHaveBenefit finds a negative first bundle price.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.priceFormat
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.StreamingServiceOffer
import com.zenbezo.yestvsdk.network.response.models.StreamingServicesData
import java.io.Serializable

class PromotionShopBuilder(val type: PromotionalShopTypes, streamingServicesData: StreamingServicesData, val offerId: String): Serializable {

    /**
     * First entry with a matching offerId; null when the list is null or nothing matches, so later
     * reads use safe calls.
     */
    private val offer: StreamingServiceOffer? = streamingServicesData.streamingServiceOffers?.find { it?.offerId == offerId }

    fun getContinueToPurchaseButtonKey() = type.textContinueToPurchaseButtonKey

    fun getPromotionIconID() = type.promotionIconID

    fun getTitleKey() = type.textTitleKey

    fun getPromotionalTitle(): String {
        // With a benefit, a missing offer description gives an empty string, not the localized
        // title.
        return if (isHaveBenefit()) getOfferDescription() ?: ""
        else StringProvider.getInstance().getString(type.textPromotionalTitleKey)
    }

    fun getPromotionalAfterPurchaseTitle(): String {
        val text = StringProvider.getInstance().getString(type.textAfterPurchasePromotionalTitleKey)!!
        // Leading whitespace is skipped, so for "  Watch" the checked character is 'W'; blank text
        // gives null and is returned unchanged.
        val firstChar = text.trimStart().firstOrNull()
        // Text starting with a Latin letter gets a direction mark for the profile language
        if (firstChar != null && ((firstChar.isLetter() && firstChar in 'A'..'Z') || firstChar in 'a'..'z')) {
            return ProfileLanguageManager.getInstance().getCurrentProfileLanguage().addDirectionMarkTo(text)
        }
        return text
    }

    fun getWhiteDescriptionKey(): String {
        return if (isHaveBenefit()) type.textWhiteDescriptionBenefitKey else type.textWhiteDescriptionKey
    }

    fun getBlueDescriptionText(): String {
        // Hbo always gets its fixed text. Other types use the offer description when there is a
        // benefit, otherwise fill the template with the formatted price, or an empty string if
        // there is no price.
        return "\n" + when (type) {
            PromotionalShopTypes.Hbo -> StringProvider.getInstance().getString(type.textBlueDescriptionKey)
            else -> {
                if (isHaveBenefit()) getOfferDescription()
                else String.format(StringProvider.getInstance().getString(type.textBlueDescriptionKey),
                    offer?.price?.priceFormat() ?: "")
            }
        }
    }

    fun getCodeDialogTitle(serviceName: String? = null): String {
       return type.codeDialogTitleKey.getFormattedString(serviceName)
    }

    fun getCodeDialogSubTitle(price: String): String {
        return type.codeDialogSubTitleKey.getFormattedString(price)
    }

    fun getSubTitleKey() = if (isHaveBenefit()) type.purchaseSubTitleBenefitKey else type.purchaseSubTitleKey

    fun getSubTitleAfterPurchase(serviceName: String?): String {
        return type.afterPurchaseSubTitleKey.getFormattedString(serviceName)
    }

    fun getPurchaseBottomTextKey() = type.purchaseBottomTextKey

    fun getAfterPurchaseBottomText(): String =
        StringProvider.getInstance().getString(type.afterPurchaseBottomTextKey)

    // A negative price on the first bundle offer marks a benefit
    fun isHaveBenefit(): Boolean {
        // A null anywhere in the chain makes the cast to Double throw; that and any other
        // exception count as no benefit. A price of -10 gives true, 0 gives false.
        return try {
            (offer?.bundleOffers?.getOrNull(0)?.price?.toDouble() as Double) < 0.0
        } catch (e: Exception) {
            false
        }
    }

    fun getOfferName(): String? {
        // Uses the same first bundle entry that isHaveBenefit checks.
        return offer?.bundleOffers?.getOrNull(0)?.productName
    }

    fun getOfferDescription(): String? {
        return offer?.bundleOffers?.getOrNull(0)?.offerDescr
    }

}
