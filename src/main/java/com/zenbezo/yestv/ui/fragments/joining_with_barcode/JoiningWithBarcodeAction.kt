/*
 * Actions the joining screen sends its view model: a typed keypad entry, or a send request.
 */
package com.zenbezo.yestv.ui.fragments.joining_with_barcode

import com.zenbezo.yestv.utils.DigitPad

sealed interface JoiningWithBarcodeAction {
    data class OnDigitTyped(val digitPad: DigitPad): JoiningWithBarcodeAction
    data object Send: JoiningWithBarcodeAction
}
