/*
 * Gives each promotional purchase button kind its label key, sub-label key, focused and unfocused
 * sub-label colour resource and font, padding and text size. All of these are implementations of
 * ModelPromotionalPurchaseButtonsTypeAble. Each value comes from a when expression over the
 * constant with no else branch, so adding a constant fails to compile until every property gives
 * it a value. The properties are computed getters with no stored state, so reading them in any
 * order returns the same results.
 */
package com.zenbezo.yestv.enums

import androidx.annotation.ColorRes
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.FontType
import com.zenbezo.yestv.models.ModelPromotionalPurchaseButtonsTypeAble

enum class PromotionalPurchaseButtonType : ModelPromotionalPurchaseButtonsTypeAble {
    BACK,
    PAY,
    EDIT_NUMBER,
    EDIT_NUMBER_HBO,
    ATTACHMENT,
    ATTACHMENTS,
    GOTO_DISNEY,
    BACK_AFTER_PURCHASE,
    GOTO_HBO
    ;
    /**
     * Yields a text key rather than display text. The two HBO-related constants, EDIT_NUMBER_HBO
     * and GOTO_HBO, get kHbo-prefixed keys, and the rest use the kPromotionalButton prefix.
     */
    override val buttonTextId: String get() {
        return when(this) {
             PAY -> "kPromotionalButtonPay"
             BACK -> "kPromotionalButtonBack"
             EDIT_NUMBER_HBO -> "kHboPromotionalButtonEditNumber"
             EDIT_NUMBER -> "kPromotionalButtonEditNumber"
             ATTACHMENT -> "kPromotionalButtonAttachment"
             ATTACHMENTS -> "kPromotionalButtonAttachments"
             GOTO_DISNEY -> "kPromotionalButtonGoToDisney"
             GOTO_HBO -> "kHboPromotionalButtonGoTo"
             BACK_AFTER_PURCHASE -> "kPromotionalButtonBackAfterPurchase"
        }
    }
    /**
     * BACK, GOTO_DISNEY, GOTO_HBO and BACK_AFTER_PURCHASE map to an empty string rather than a
     * key. EDIT_NUMBER_HBO shares the plain edit-number key, and ATTACHMENTS shares the
     * single-attachment key.
     */
    override val subTextId: String get() {
        return when(this) {
            PAY -> "kPromotionalButtonSubTextPay"
            EDIT_NUMBER_HBO,
            EDIT_NUMBER -> "kPromotionalButtonSubTextEditNumber"
            ATTACHMENT,
            ATTACHMENTS -> "kPromotionalButtonSubTextAttachment"
            BACK,
            GOTO_DISNEY,
            GOTO_HBO,
            BACK_AFTER_PURCHASE -> ""
        }
    }
    /**
     * Only PAY stays blue_medium_sky_blue both focused and unfocused. Every other constant is
     * white_35 here and plain white in focusedSubTextColor.
     */
    @get:ColorRes
    override val unFocusedSubTextColor: Int get() {
        return when(this) {
            BACK-> R.color.white_35
            PAY-> R.color.blue_medium_sky_blue
            EDIT_NUMBER_HBO -> R.color.white_35
            EDIT_NUMBER -> R.color.white_35
            ATTACHMENT-> R.color.white_35
            ATTACHMENTS-> R.color.white_35
            GOTO_DISNEY-> R.color.white_35
            GOTO_HBO-> R.color.white_35
            BACK_AFTER_PURCHASE-> R.color.white_35
        }
    }
    @get:ColorRes
    override val focusedSubTextColor: Int get() {
        return when(this) {
            BACK-> R.color.white
            PAY-> R.color.blue_medium_sky_blue
            EDIT_NUMBER_HBO -> R.color.white
            EDIT_NUMBER -> R.color.white
            ATTACHMENT-> R.color.white
            ATTACHMENTS-> R.color.white
            GOTO_DISNEY-> R.color.white
            GOTO_HBO-> R.color.white
            BACK_AFTER_PURCHASE-> R.color.white
        }
    }

    /**
     * Every constant uses Bold when focused and Regular when unfocused, so focus changes only the
     * weight, never differing by constant.
     */
    override val focusedSubTextFont: FontType get() =  when(this) {
        BACK -> FontType.Bold
        PAY -> FontType.Bold
        EDIT_NUMBER_HBO -> FontType.Bold
        EDIT_NUMBER -> FontType.Bold
        ATTACHMENT -> FontType.Bold
        ATTACHMENTS -> FontType.Bold
        GOTO_DISNEY -> FontType.Bold
        GOTO_HBO -> FontType.Bold
        BACK_AFTER_PURCHASE -> FontType.Bold
    }

    override val unFocusedSubTextFont: FontType get() =  when(this) {
        BACK -> FontType.Regular
        PAY -> FontType.Regular
        EDIT_NUMBER_HBO -> FontType.Regular
        EDIT_NUMBER -> FontType.Regular
        ATTACHMENT -> FontType.Regular
        ATTACHMENTS -> FontType.Regular
        GOTO_DISNEY -> FontType.Regular
        GOTO_HBO -> FontType.Regular
        BACK_AFTER_PURCHASE -> FontType.Regular
    }

    /**
     * Every constant currently uses 24.
     */
    override val buttonVerticalPaddingPx: Int get() {
        return when(this) {
             BACK -> 24
             PAY -> 24
             EDIT_NUMBER_HBO -> 24
             EDIT_NUMBER -> 24
             ATTACHMENT -> 24
             ATTACHMENTS -> 24
             GOTO_DISNEY -> 24
             GOTO_HBO -> 24
             BACK_AFTER_PURCHASE -> 24
        }

    }

    /**
     * Only BACK gets the wider value, 64 against 32 for the other eight constants.
     */
    override val buttonHorizontalPaddingPx: Int get() {
        return when(this) {
            BACK -> 64
            PAY -> 32
            EDIT_NUMBER_HBO -> 32
            EDIT_NUMBER -> 32
            ATTACHMENT -> 32
            ATTACHMENTS -> 32
            GOTO_DISNEY -> 32
            GOTO_HBO -> 32
            BACK_AFTER_PURCHASE -> 32
        }
    }

    /**
     * GOTO_DISNEY, GOTO_HBO and BACK_AFTER_PURCHASE use 14 sp, and the other six constants use 11
     * sp.
     */
    override val buttonTextSizeSp: Float get() {
        return when(this) {
             BACK -> 11.0f
             PAY -> 11.0f
             EDIT_NUMBER_HBO -> 11.0f
             EDIT_NUMBER -> 11.0f
             ATTACHMENT -> 11.0f
             ATTACHMENTS -> 11.0f
             GOTO_DISNEY -> 14.0f
             GOTO_HBO -> 14.0f
             BACK_AFTER_PURCHASE -> 14.0f
        }
    }
}
