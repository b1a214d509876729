/*
 * Immutable screen state: the typed number, the loading flag and the sent-confirmation flag.
 */
package com.zenbezo.yestv.ui.fragments.joining_with_barcode

data class JoiningWithBarcodeState(
    val phoneNumber: String = "",
    val isLoading: Boolean = false,
    val showDetailsSentUI: Boolean = false
)
