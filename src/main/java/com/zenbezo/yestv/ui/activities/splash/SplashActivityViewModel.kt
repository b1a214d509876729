/*
 * Starts the splash process as soon as the view model is built, reading the step and
 * profile-switch flag from saved state. It also exposes loader visibility, focus clearing and
 * notifications to the activity, with notifications posted through the app's mainHandler.
 */
package com.zenbezo.yestv.ui.activities.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.experience_manager.managers.SplashProcessManager
import com.zenbezo.yestv.managers.FocusManager

class SplashActivityViewModel(private val state: SavedStateHandle) : LLBaseViewModel<SplashActivityModel, SplashActivity>() {

    val showLoader = MutableLiveData(false)
    var splashProcess: SplashProcessManager? = null

    /**
     * splashProcess must be assigned before startSplashProcess runs, or the safe call would
     * silently skip starting.
     */
    init {
        splashProcess = SplashProcessManager(viewModelScope)
        startSplashProcess()
    }

    fun startSplashProcess() {
        val startStep = startStep
        val isProfile = state.get<Boolean>("key_profile_switch") ?: false
        splashProcess?.startProcess(isProfile, startStep)
    }

    val startStep: Int
        get() {
            // Falls back to step 1 when no step was saved.
            return state.get<Int>("key_splash_step") ?: 1
        }

    fun updateLoaderVisibility(show: Boolean) {
        // postValue can be called from any thread, and observers may see only the latest of
        // several quick posts.
        showLoader.postValue(show)
    }

    fun clearFocusManager() {
        FocusManager.getInstance().clearAllFocuses()
    }

    fun showNotification(notificationType: NotificationType) {
        YTVApp.mainHandler?.post {
            viewComponent?.showNotification(notificationType)
        }
    }
}
