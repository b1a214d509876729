/*
 * Keeps screen state in a StateFlow and exposes it as LiveData for the binding. Keypad actions
 * edit the phone number, and Send runs a timed loading phase.
 */
package com.zenbezo.yestv.ui.fragments.joining_with_barcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.utils.DigitPad
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class JoiningWithBarcodeFragmentViewModel: LLBaseViewModel<JoiningWithBarcodeFragmentModel, JoiningWithBarcodeFragment>() {

    /**
     * Every change goes through update with copy, so observers always receive a whole new state.
     */
    private val _state = MutableStateFlow(JoiningWithBarcodeState())
    val state: LiveData<JoiningWithBarcodeState> = _state.asLiveData()

    fun onAction(action: JoiningWithBarcodeAction){
        when(action){
            is JoiningWithBarcodeAction.OnDigitTyped -> onPhoneNumberChanged(action.digitPad)
            is JoiningWithBarcodeAction.Send -> {
                // Sets isLoading, waits five seconds, then clears it and sets showDetailsSentUI.
                // Each Send starts its own coroutine, and the wait stops if viewModelScope is
                // cancelled.
                viewModelScope.launch {
                    _state.update {
                        it.copy(isLoading = true)
                    }
                    delay(5000)
                    _state.update {
                        it.copy(isLoading = false, showDetailsSentUI = true)
                    }
                }
            }
        }
    }

    private fun onPhoneNumberChanged(pad: DigitPad){
        // The update lambdas build on this snapshot rather than on the state they are given.
        val phoneNumber =  _state.value.phoneNumber
        when(pad){
            is DigitPad.DeleteButton -> {
                // Delete on an empty number does nothing, so "" stays "".
                if (phoneNumber.isNotEmpty()){
                    _state.update {
                        it.copy(phoneNumber = phoneNumber.dropLast(1))
                    }
                }
            }
            is DigitPad.Digit -> {
                // Caps the number at 10 characters: "123456789" plus 5 gives "1234567895", and
                // further digits are ignored.
                if (phoneNumber.length < 10){
                    _state.update {
                        it.copy(phoneNumber = phoneNumber + pad.digit)
                    }
                }
            }
            else -> {}
        }
    }
}
