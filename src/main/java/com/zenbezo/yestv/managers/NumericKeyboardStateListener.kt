/*
 * Callbacks fired when the numeric keypad opens and when it is dismissed.
 */
package com.zenbezo.yestv.managers

interface NumericKeyboardStateListener {
    fun onNumericKeyboardOpen()
    fun onNumericKeyboardDismissed()
}
