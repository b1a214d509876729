/*
 * Links the dialog to the model: a language switch is passed to RecommendationsDialogModel, and
 * its completion callback sets onLanguageChosen to true, which the fragment observes in order to
 * restart the app.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.recommendations_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes

class RecommendationsDialogViewModel : ViewModel() {
    private val model = RecommendationsDialogModel()

    /**
     * Starts as false, so observers see no choice until the switch completes.
     */
    private val _onLanguageChosen: MutableLiveData<Boolean> = MutableLiveData(false)
    val onLanguageChosen: LiveData<Boolean> = _onLanguageChosen


    fun onUserSwitchAppLanguage(profileLanguageType : ProfileLanguageTypes) {
        model.updateCurrentProfileLanguage(profileLanguageType = profileLanguageType) {
            // postValue lets this callback run off the main thread, and observers still receive
            // the value on the main thread.
            _onLanguageChosen.postValue(true)
        }
    }

}
