/*
 * Drives an onboarding tips pager from saved-state arguments. Init reads the user type and screen
 * list and publishes an initial state. After that, forward and backward clicks move
 * currentScreenIndex through screensData and publish a new OnboardingTipsUIState on uiStateFlow
 * each time. Moving forward from the last screen clears a profile onboarding flag and emits
 * DoneClicked, and moving back from the first screen emits BackClicked.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenbezo.yestv.helpers.OnboardingUserType
import com.zenbezo.yestv.managers.YTVProfileManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OnboardingTipsViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Defaults to the new-user type when the argument is absent.
     */
    private var onboardingUserType = savedStateHandle.get<OnboardingUserType>("K_ONBOARDING_TYPE") ?: OnboardingUserType.ON_BOARDING_NEW_USER

    /**
     * Starts at 0 to match the first screen shown by InitializedFirstScreen.
     */
    private var currentScreenIndex = 0
    private val screensData = arrayListOf<OnboardingScreen>()

    private val _uiStateFlow: MutableStateFlow<OnboardingTipsUIState> = MutableStateFlow(value = OnboardingTipsUIState.None)
    val uiStateFlow: StateFlow<OnboardingTipsUIState> = _uiStateFlow

    init {
        // A missing list and an empty list both end in Error and leave screensData empty.
        val wrapperScreensList = savedStateHandle.get<ArrayList<OnboardingScreen>>("K_ONBOARDING_TIPS_DATA")

        if (wrapperScreensList != null) {
            val onboardingUIState =
                if (wrapperScreensList.isEmpty()) {
                    OnboardingTipsUIState.Error(
                        onboardingUserType = onboardingUserType
                    )
                } else {
                    screensData.addAll(wrapperScreensList)
                    OnboardingTipsUIState.InitializedFirstScreen(
                        screens = screensData
                    )
                }

            _uiStateFlow.value = onboardingUIState

        } else {
            _uiStateFlow.value = OnboardingTipsUIState.Error(
                onboardingUserType = onboardingUserType
            )
        }
    }

    /**
     * Directions other than FORWARD and BACKWARD are ignored.
     */
    fun onButtonClicked(direction: OnboardingTipsDialogFragment.Direction) {
        when (direction) {
            OnboardingTipsDialogFragment.Direction.FORWARD -> {
                goForward()
            }
            OnboardingTipsDialogFragment.Direction.BACKWARD -> {
                goBackward()
            }
            else -> {}
        }
    }

    private fun goForward() {
        val newScreenIndex = currentScreenIndex + 1

        val updateState =
            when (currentScreenIndex) {
                // Branches are tried in order. With three screens, index 2 finishes, index 1 opens
                // screen 2 as the last screen, and index 0 opens screen 1. With one screen, index
                // 0 finishes at once.
                screensData.size - 1 -> {
                    YTVProfileManager.getInstance().setShouldShowProfileOnboardingToFalse()
                    OnboardingTipsUIState.DoneClicked(onboardingUserType = onboardingUserType)
                }

                screensData.size - 2 ->
                    OnboardingTipsUIState.SetLastScreen(
                        onboardingScreen = screensData[newScreenIndex],
                        screenIndex = newScreenIndex
                    )

                else ->
                    OnboardingTipsUIState.SetScreen(
                        onboardingScreen = screensData[newScreenIndex],
                        screenIndex = newScreenIndex
                    )
            }

        _uiStateFlow.value = updateState
        // The index stays on the last screen after finishing, so another forward click emits
        // DoneClicked again.
        if (currentScreenIndex != screensData.size - 1) currentScreenIndex = newScreenIndex
    }

    fun navigateBack() {
        _uiStateFlow.value = OnboardingTipsUIState.BackClicked(onboardingUserType = onboardingUserType)
    }

    private fun goBackward() {
        val newScreenIndex = currentScreenIndex - 1

        when (currentScreenIndex) {
            // On the first screen there is no earlier page, so backing out is reported as
            // BackClicked.
            0 -> navigateBack()
            else -> {
                // Stepping back never lands on the last screen, so plain SetScreen is enough.
                val updateState =
                    OnboardingTipsUIState.SetScreen(
                        onboardingScreen = screensData[newScreenIndex],
                        screenIndex = newScreenIndex
                    )

                _uiStateFlow.value = updateState
                currentScreenIndex = newScreenIndex
            }
        }
    }
}
