/*
 * Wraps a single VerticalScrollType value in a data class.
 */
package com.zenbezo.yestv.models

data class ScrollTypeModel (
    val verticalScrollType: VerticalScrollType
)
