/*
 * Sealed set of keypad cells: digits, delete, confirmation with text key, blank.
 */
package com.zenbezo.yestv.utils

sealed class DigitPad {
    data class ConfirmationButton(val stringKey: String) : DigitPad()

    data object DeleteButton : DigitPad()

    data object EmptyCell : DigitPad()

    data class Digit(val digit: Int) : DigitPad()
}
