/*
 * Extension functions let code that holds only an LLBaseViewModel read and write the
 * preview-player and transition state of MainActivityViewModel or TweensActivityViewModel. Each
 * one checks the runtime type and uses that class's own property. For any other view model, the
 * setters do nothing and the getters return null.
 */
package com.zenbezo.yestv.ui.activities

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.enums.TransitionToItemPageState
import com.zenbezo.yestv.models.PlayerData
import com.zenbezo.yestv.models.WrapperPreviewPlayerData
import com.zenbezo.yestv.ui.activities.main.MainActivityViewModel
import com.zenbezo.yestv.ui.activities.tweens.TweensActivityViewModel
import kotlinx.coroutines.launch

fun LLBaseViewModel<*, *>.updateTransitionToItemPageState(transitionToItemPageState: TransitionToItemPageState) {
    if (this is MainActivityViewModel) {
        // The qualified this points at the view model's property, not the parameter with the same
        // name, and the write runs inside a viewModelScope coroutine.
        viewModelScope.launch { this@updateTransitionToItemPageState.transitionToItemPageState.value = transitionToItemPageState }
    } else if (this is TweensActivityViewModel) {
        viewModelScope.launch { this@updateTransitionToItemPageState.transitionToItemPageState.value = transitionToItemPageState }
    }
}

fun LLBaseViewModel<*, *>.postPreviewPlayerLiveData(playerData: WrapperPreviewPlayerData) {
    if (this is MainActivityViewModel) {
        // postValue hands the value to the main thread, so observers may see it later, and only
        // the last of several quick posts is delivered.
        previewPlayerData.postValue(playerData)
    } else if (this is TweensActivityViewModel) {
        previewPlayerData.postValue(playerData)
    }
}

fun LLBaseViewModel<*, *>.getPlayerLiveData(): LiveData<WrapperPreviewPlayerData?>? {
    if (this is MainActivityViewModel) {
        return previewPlayerData
    } else if (this is TweensActivityViewModel) {
        return previewPlayerData
    }

    return null
}

fun LLBaseViewModel<*, *>.getPlayerData(): PlayerData? {
    if (this is MainActivityViewModel) {
        // The safe cast gives null when no value is set or when the stored wrapper is not a
        // PlayerData.
        return previewPlayerData.value as? PlayerData
    } else if (this is TweensActivityViewModel) {
        return previewPlayerData.value as? PlayerData
    }

    return null
}
