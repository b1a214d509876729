/*
 * Models the states of the onboarding welcome dialog. Only Loaded and MoreInfoClicked carry screen
 * data, and the view model reads it back through the shared data property.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.onboarding

import com.zenbezo.yestv.helpers.OnboardingUserType

internal sealed class OnboardingWelcomeUIState(open val data: List<OnboardingScreen>? = null) {

    data class Loaded(override val data: List<OnboardingScreen>) : OnboardingWelcomeUIState(data)
    data object Loading : OnboardingWelcomeUIState()
    data object Error : OnboardingWelcomeUIState()
    data class SkipClicked(val onboardingUserType: OnboardingUserType) : OnboardingWelcomeUIState()
    /**
     * The data here is the list of remaining screens after the view model drops the first one.
     */
    data class MoreInfoClicked(val onboardingUserType: OnboardingUserType, override val data: List<OnboardingScreen>) : OnboardingWelcomeUIState()

}
