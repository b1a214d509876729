/*
 * Button model whose type also goes to the superclass; subtext parameter defaults to empty, and
 * enabled defaults to true.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestv.enums.PromotionalPurchaseButtonType

data class PromotionalPurchaseButton(override val type: PromotionalPurchaseButtonType,
                                     override val subTextParameter: String = "",
                                     val enabled: Boolean = true
) : ModelPromotionalPurchaseButtonsAble(type)
