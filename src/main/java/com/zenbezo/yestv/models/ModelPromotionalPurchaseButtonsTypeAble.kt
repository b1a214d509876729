/*
 * Describes promotional purchase button styling: text ids, text size in sp, padding in px, and
 * focus-dependent sub-text font and color.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.managers.FontType

interface ModelPromotionalPurchaseButtonsTypeAble {
    val buttonTextId: String
    val buttonTextSizeSp: Float
    val buttonHorizontalPaddingPx: Int
    val buttonVerticalPaddingPx: Int

    val focusedSubTextFont: FontType
    val unFocusedSubTextFont: FontType

    val subTextId: String

    val focusedSubTextColor: Int
    val unFocusedSubTextColor: Int
}
