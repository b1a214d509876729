/*
 * Drives the onboarding welcome dialog. On creation it starts a delayed loader timer, sets the
 * default user active for new users, then loads the screens and publishes Loaded or Error. The
 * timer job is cancelled once the data arrives, so Loading appears only if loading takes longer
 * than the configured delay. The button handlers then publish SkipClicked or MoreInfoClicked for
 * the UI to act on.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenbezo.yestv.helpers.OnboardingUserType
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.extensions.sendSetActiveUserRequest
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class OnboardingWelcomeViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private var showLoaderJob: Job? = null

    /**
     * If the argument is missing, the new-user flow is used.
     */
    private val onboardingUserType: OnboardingUserType =
        savedStateHandle["K_ONBOARDING_TYPE"]
            ?: OnboardingUserType.ON_BOARDING_NEW_USER

    private val model = OnboardingWelcomeModel()

    private val _uiStateFlow = MutableStateFlow<OnboardingWelcomeUIState?>(null)
    val uiStateFlow: StateFlow<OnboardingWelcomeUIState?> = _uiStateFlow

    init {
        // The timer starts first so that it runs alongside the profile request and the screen
        // load.
        showLoaderAfterDelay()
        viewModelScope.launch {
            when (onboardingUserType) {
                OnboardingUserType.ON_BOARDING_NEW_USER -> {
                    val defaultUserId = YTVProfileManager.getInstance().getDefaultUserId()
                    // Without a default user the flow ends in Error and no screens are loaded.
                    if (defaultUserId == null) {
                        _uiStateFlow.value = OnboardingWelcomeUIState.Error
                        return@launch
                    }
                    UserProfileManager.getInstance().sendSetActiveUserRequest(defaultUserId)
                    loadScreensData()
                }

                OnboardingUserType.ON_BOARDING_EXISTING_USER -> {
                    loadScreensData()
                }

                else -> {

                }
            }
        }

    }

    private fun showLoaderAfterDelay() {
        showLoaderJob = viewModelScope.launch {
            // The configured seconds are converted to milliseconds, so 2 becomes 2000.
            delay((ConfigurationManager.getInstance().showPlayerLoaderAfterSeconds * 1000).toLong())
            _uiStateFlow.value = OnboardingWelcomeUIState.Loading
            // Cleared so that a later cancel in loadScreensData finds nothing to cancel.
            showLoaderJob = null
        }
    }

    private suspend fun loadScreensData() {
        val data = model.getOnboardingScreensData()
        // Cancelling before publishing stops the timer from replacing Loaded or Error with
        // Loading.
        showLoaderJob?.cancel()
        if (data.isNullOrEmpty()) {
            _uiStateFlow.value = OnboardingWelcomeUIState.Error
        } else {
            _uiStateFlow.value = OnboardingWelcomeUIState.Loaded(data)
        }
    }


    fun onSkipClicked() {
        YTVProfileManager.getInstance().setShouldShowProfileOnboardingToFalse()
        _uiStateFlow.value = OnboardingWelcomeUIState.SkipClicked(onboardingUserType)
    }

    fun onMoreInfoClicked() {
        // Only Loaded and MoreInfoClicked carry data, so any other state leads to the skip path.
        val data = _uiStateFlow.value?.data
        if (data != null) {
            _uiStateFlow.value = OnboardingWelcomeUIState.MoreInfoClicked(
                onboardingUserType = onboardingUserType,
                data = data.drop(1) //Remove first screen
            )
        } else {
            onSkipClicked()
        }
    }

}
