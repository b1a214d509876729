/*
 * Maps five promotional shop variants to everything a promotional purchase screen reads: a
 * phone-number notification type, a streaming service code, string keys, an icon, rows of terms
 * and lists of buttons. Only Disney and Hbo carry content. Netflix, ExternalChannelApps and Terra
 * get empty strings, -1 or empty lists everywhere except the notification type. Each value is a
 * computed getter or function built on an exhaustive when, so nothing is stored or shared between
 * calls. Term and button lists are rebuilt on every call from the stage flags, the phone number,
 * the price and the error codes the caller passes.
 */
package com.zenbezo.yestv.enums

import com.zenbezo.yestv.R
import com.zenbezo.yestv.models.ModelPromotionalPurchaseButtonsAble
import com.zenbezo.yestv.models.ModelTermsAble
import com.zenbezo.yestv.models.PromotionalPurchaseButton

/**
 * Each when below has no else branch, so adding a constant stops compilation until every getter
 * and function handles it.
 */
enum class PromotionalShopTypes {
    Disney,
    Netflix,
    ExternalChannelApps,
    Terra,
    Hbo;

    /**
     * Hbo alone maps to NUMBER_HBO_UPDATED. The other four constants share NUMBER_UPDATED, so only
     * Hbo can be told apart by this value.
     */
    val phoneNumberNotificationType: NotificationType get() {
        return when (this) {
            Disney -> NotificationType.NUMBER_UPDATED
            Netflix -> NotificationType.NUMBER_UPDATED
            ExternalChannelApps -> NotificationType.NUMBER_UPDATED
            Terra -> NotificationType.NUMBER_UPDATED
            Hbo -> NotificationType.NUMBER_HBO_UPDATED
        }
    }

    /**
     * Disney gives "1" and Hbo gives "2", and the other three give an empty string. The value
     * stays a String and is never parsed here.
     */
    val streamingServiceCode: String get() {
        return when(this) {
            Disney -> "1"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "2"
        }
    }

    /**
     * For every constant this returns the same string as textPromotionalTitleKey, so the two
     * getters currently give identical results.
     */
    val textTitleKey: String get() {
        return when(this) {
            Disney -> "kDisneyInnerPagePurchaseTitle"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "kHboInnerPagePurchaseTitle"
        }
    }

    val textPromotionalTitleKey: String get() {
        return when(this) {
            Disney -> "kDisneyInnerPagePurchaseTitle"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "kHboInnerPagePurchaseTitle"
        }
    }

    /**
     * Hbo's after-purchase title key has its own Hbo prefix, while Disney uses the unprefixed
     * promotional key.
     */
    val textAfterPurchasePromotionalTitleKey: String get() {
        return when(this) {
            Disney -> "kPromotionalTitleAfterPurchase"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "kHboPromotionalTitleAfterPurchase"
        }
    }

    val textWhiteDescriptionBenefitKey: String get() {
        return when(this) {
            Disney -> "kDisneyInnerPagePurchaseWhiteDescriptionBenefit"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "kHboInnerPagePurchaseWhiteDescriptionBenefit"
        }
    }

    val textWhiteDescriptionKey: String get() {
        return when(this) {
            Disney -> "kDisneyInnerPagePurchaseWhiteDescription"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "kHboInnerPagePurchaseWhiteDescriptionBenefit"
        }
    }

    val textBlueDescriptionKey: String get() {
        return when(this) {
            Disney -> "kDisneyInnerPagePurchaseBlueDescription"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "kHboInnerPagePurchaseBlueSubtitle"
        }
    }

    val textContinueToPurchaseButtonKey: String get() {
        return when(this) {
            Disney -> "kDisneyInnerPageContinueToPurchaseButtonText"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "kHboInnerPageContinueToPurchaseButtonText"
        }
    }

    /**
     * Disney and Hbo return R.drawable ids. The other three return -1, which is not a drawable id,
     * so a caller has to test for it before loading a resource.
     */
    val promotionIconID: Int get() {
        return when(this) {
            Disney -> R.drawable.disney_plus_yes_new
            Netflix -> -1
            ExternalChannelApps -> -1
            Terra -> -1
            Hbo -> R.drawable.logo_hbo_max_yes
        }
    }

    /**
     * Only Disney has a value here. Hbo returns an empty string, as it also does for
     * purchaseSubTitleBenefitKey, unlike most other Hbo keys.
     */
    val purchaseTitleKey: String get() {
        return when(this) {
            Disney -> "kDisneyPurchaseTitle"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> ""
        }
    }

    val purchaseSubTitleBenefitKey: String get() {
        return when(this) {
            Disney -> "kDisneyPurchaseSubTitleBenefit"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> ""
        }
    }

    /**
     * Unlike the purchase title keys above, both Disney and Hbo have an after-purchase subtitle
     * key.
     */
    val afterPurchaseSubTitleKey: String get() {
        return when(this) {
            Disney -> "kPromotionalSubTitleAfterPurchase"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "kHboPromotionalSubTitleAfterPurchase"
        }
    }

    /**
     * Disney and Hbo each get a code-dialog title key, and the other three get an empty string.
     */
    val codeDialogTitleKey: String get() {
        return when(this) {
            Disney -> "kDisneyCodeTitle"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "kHboCodeDialogTitle"
        }
    }

    val codeDialogSubTitleKey: String get() {
        return when(this) {
            Disney -> "kMultipleOfferCodeDialogAmountButtonText"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "kHboCodeDialogSubtitle"
        }
    }

    val purchaseSubTitleKey: String get() {
        return when(this) {
            Disney -> "kDisneyPurchaseSubTitle"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "purchaseSubTitleKey"
        }
    }

    val purchaseBottomTextKey: String get() {
        return when(this) {
            Disney -> "kDisneyPurchaseBottomText"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "purchaseBottomTextKey"
        }
    }

    val afterPurchaseBottomTextKey: String get() {
        return when(this) {
            Disney -> "kDisneyAfterPurchaseBottomText"
            Netflix -> ""
            ExternalChannelApps -> ""
            Terra -> ""
            Hbo -> "afterPurchaseBottomTextKey"
        }
    }

    /**
     * Builds the rows shown before purchase: four rows for Disney, three for Hbo and an empty list
     * otherwise. firstTermParameter is placed only in the first row of each list. isFirstStage
     * affects only Disney's first row, and Hbo ignores it.
     */
    fun getPurchaseTermsList(firstTermParameter: String, isFirstStage: Boolean? = null): List<ModelTermsAble> {
        return when(this) {
            Disney -> {
                // The return inside the when branch exits the function directly. Every call
                // creates new anonymous ModelTermsAble objects, so callers never share row
                // instances.
                return listOf(object : ModelTermsAble {
                    override val icon = R.drawable.promotional_first_icon
                    override val term = "kPromotionalFirstTextTerm"
                    override val termParameter = firstTermParameter
                    // Because isFirstStage is nullable, only an explicit true attaches the error
                    // key. For example, null or false both give an empty error.
                    override val error = if (isFirstStage == true) "kPromotionalFirstTextTermError" else ""
                }, object : ModelTermsAble {
                    override val icon = R.drawable.promotional_second_icon
                    override val term = "kPromotionalSecondTextTerm"
                    override val termParameter = ""
                    override val error = ""
                }, object : ModelTermsAble {
                    override val icon = R.drawable.promotional_third_icon
                    override val term = "kPromotionalThirdTextTerm"
                    override val termParameter = ""
                    override val error = ""
                }, object : ModelTermsAble {
                    override val icon = R.drawable.promotional_fourth_icon
                    override val term = "kPromotionalFourthTextTerm"
                    override val termParameter = ""
                    override val error = ""
                })
            }

            // The three shops without promotional content yield an empty list, so callers
            // rendering rows show nothing for them.
            Netflix -> listOf()
            ExternalChannelApps -> listOf()
            Terra -> listOf()
            Hbo -> {
                return listOf(object : ModelTermsAble {
                    override val icon = R.drawable.promotional_icon_tv
                    override val term = "kHboPromotionalFirstTextTerm"
                    override val termParameter = firstTermParameter
                    override val error = ""
                }, object : ModelTermsAble {
                    override val icon = R.drawable.promotional_third_icon
                    override val term = "kHboPromotionalSecondTextTerm"
                    override val termParameter = ""
                    override val error = ""
                }, object : ModelTermsAble {
                    override val icon = R.drawable.promotional_fourth_icon
                    override val term = "kHboPromotionalThirdTextTerm"
                    override val termParameter = ""
                    override val error = ""
                })
            }
        }
    }

    /**
     * Builds the rows shown after purchase: three rows for Disney, two for Hbo and an empty list
     * otherwise. Only Disney reads firstTermParameter and errorCodesList. Hbo's rows are fixed.
     */
    fun getAfterPurchaseTermsList(firstTermParameter: String, errorCodesList: List<Int>? = null): List<ModelTermsAble> {
        return when(this) {
            Disney -> {
                return listOf(object : ModelTermsAble {
                    override val icon = R.drawable.promotional_first_icon
                    override val term = "kPromotionalFirstTextTermAfterPurchase"
                    override val termParameter = firstTermParameter
                    // When errorCodesList is null, the safe call yields null and the comparison
                    // with true is false, so no error is shown. For example, listOf(2, 3) gives an
                    // empty error, and listOf(1, 4) gives the first-term error key.
                    override val error = if (errorCodesList?.contains(1) == true) "kPromotionalFirstTextTermError" else ""
                }, object : ModelTermsAble {
                    override val icon = R.drawable.promotional_fourth_icon
                    override val term = "kPromotionalSecondTextTermAfterPurchase"
                    override val termParameter = ""
                    override val error = ""
                }, object : ModelTermsAble {
                    // Disney reuses the second and fourth icons here in swapped order compared
                    // with the pre-purchase list.
                    override val icon = R.drawable.promotional_second_icon
                    override val term = "kPromotionalThirdTextTermAfterPurchase"
                    override val termParameter = ""
                    override val error = ""
                })
            }

            Netflix -> listOf()
            ExternalChannelApps -> listOf()
            Terra -> listOf()
            Hbo -> {
                // The Hbo after-purchase rows set termParameter to an empty string, so the
                // firstTermParameter argument is dropped for Hbo.
                return listOf(object : ModelTermsAble {
                    override val icon = R.drawable.promotional_second_icon
                    override val term = "kHboPromotionalFirstTextTermAfterPurchase"
                    override val termParameter = ""
                    override val error = ""
                }, object : ModelTermsAble {
                    override val icon = R.drawable.promotional_fourth_icon
                    override val term = "kHboPromotionalSecondTextTermAfterPurchase"
                    override val termParameter = ""
                    override val error = ""
                })
            }
        }
    }

    /**
     * Button order is BACK (only after the first stage), then PAY carrying price, then the
     * number-edit button carrying phoneNumber, then the attachment button. For example,
     * isFirstStage = false gives four buttons with BACK first, and true gives three starting with
     * PAY.
     */
    fun getPromotionalButtonList(isFirstStage: Boolean, phoneNumber: String, price: String): List<ModelPromotionalPurchaseButtonsAble> {
        return when(this) {
            Disney -> {
                // A mutable list is used so that BACK can be added first, before the fixed buttons
                // are appended behind it.
                val list = arrayListOf<ModelPromotionalPurchaseButtonsAble>()
                if (!isFirstStage) {
                    list.add(PromotionalPurchaseButton(PromotionalPurchaseButtonType.BACK))
                }
                list.addAll(
                    listOf(
                    PromotionalPurchaseButton(PromotionalPurchaseButtonType.PAY, price),
                    PromotionalPurchaseButton(PromotionalPurchaseButtonType.EDIT_NUMBER, phoneNumber),
                    PromotionalPurchaseButton(PromotionalPurchaseButtonType.ATTACHMENT)
                ))
                return list
            }

            // No buttons are produced for the three shops without promotional content.
            Netflix -> listOf()
            ExternalChannelApps -> listOf()
            Terra -> listOf()
            // Hbo follows the same stage rule as Disney but uses EDIT_NUMBER_HBO and ATTACHMENTS
            // instead of EDIT_NUMBER and ATTACHMENT.
            Hbo -> {
                val list = arrayListOf<ModelPromotionalPurchaseButtonsAble>()
                if (!isFirstStage) {
                    list.add(PromotionalPurchaseButton(PromotionalPurchaseButtonType.BACK))
                }
                list.addAll(listOf(
                    PromotionalPurchaseButton(PromotionalPurchaseButtonType.PAY, price),
                    PromotionalPurchaseButton(PromotionalPurchaseButtonType.EDIT_NUMBER_HBO, phoneNumber),
                    PromotionalPurchaseButton(PromotionalPurchaseButtonType.ATTACHMENTS)
                ))
                return list
            }
        }
    }

    /**
     * isSelected is read only by Hbo, where it sets the enabled state of its single GOTO_HBO
     * button, and it defaults to true. Disney always returns the same two buttons whatever is
     * passed.
     */
    fun getAfterPurchasePromotionalButtonList(isSelected: Boolean = true): List<ModelPromotionalPurchaseButtonsAble> {
        return when(this) {
            Disney -> {
                // The order is fixed: GOTO_DISNEY comes before BACK_AFTER_PURCHASE, and neither
                // sets enabled here.
                listOf(
                    PromotionalPurchaseButton(PromotionalPurchaseButtonType.GOTO_DISNEY),
                    PromotionalPurchaseButton(PromotionalPurchaseButtonType.BACK_AFTER_PURCHASE)
                )
            }

            Netflix -> listOf()
            ExternalChannelApps -> listOf()
            Terra -> listOf()
            Hbo -> {
                listOf(
                    PromotionalPurchaseButton(PromotionalPurchaseButtonType.GOTO_HBO, enabled = isSelected)
                )
            }
        }
    }
}
