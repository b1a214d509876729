/*
 * Lists the states the onboarding tips view model publishes: screen changes carry the screen and
 * its index, while Error, BackClicked and DoneClicked carry only the user type.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.onboarding

import com.zenbezo.yestv.helpers.OnboardingUserType

sealed interface OnboardingTipsUIState {
    /**
     * Initial value before init picks a state.
     */
    data object None : OnboardingTipsUIState

    data class Error(
        val onboardingUserType: OnboardingUserType
    ) : OnboardingTipsUIState

    data class InitializedFirstScreen(
        val screens: List<OnboardingScreen>
    ) : OnboardingTipsUIState

    data class SetScreen(
        val onboardingScreen: OnboardingScreen,
        val screenIndex: Int
    ) : OnboardingTipsUIState

    /**
     * Emitted when moving forward onto the final screen.
     */
    data class SetLastScreen(
        val onboardingScreen: OnboardingScreen,
        val screenIndex: Int
    ) : OnboardingTipsUIState

    data class BackClicked(
        val onboardingUserType: OnboardingUserType
    ) : OnboardingTipsUIState

    data class DoneClicked(
        val onboardingUserType: OnboardingUserType
    ) : OnboardingTipsUIState
}
