/*
 * Implements the button-style interface by forwarding each property to the wrapped type object, so
 * subclasses mainly choose a type.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.managers.FontType

abstract class ModelPromotionalPurchaseButtonsAble(open val type: ModelPromotionalPurchaseButtonsTypeAble) : ModelPromotionalPurchaseButtonsTypeAble {

    /**
     * Each getter reads type on every access, so a subclass overriding type changes all these
     * values.
     */
    override val buttonTextId: String
        get() = type.buttonTextId

    override val buttonTextSizeSp: Float
        get() = type.buttonTextSizeSp

    override val buttonHorizontalPaddingPx: Int
        get() = type.buttonHorizontalPaddingPx

    override val buttonVerticalPaddingPx: Int
        get() = type.buttonVerticalPaddingPx

    override val focusedSubTextFont: FontType
        get() = type.focusedSubTextFont

    override val unFocusedSubTextFont: FontType
        get() = type.unFocusedSubTextFont

    override val subTextId: String
        get() = type.subTextId

    override val focusedSubTextColor: Int
        get() = type.focusedSubTextColor

    override val unFocusedSubTextColor: Int
        get() = type.unFocusedSubTextColor

    /**
     * Empty by default; subclasses may override it to supply a value alongside subTextId.
     */
    open val subTextParameter: String = ""
}
