package com.zenbezo.yestv.adapters

/**
 * Names three layout styles for digit entry views.
 */
enum class DigitLayoutStyle {
    BASIC,
    NUMBER_PAD,
    JOIN_SCREEN
}
