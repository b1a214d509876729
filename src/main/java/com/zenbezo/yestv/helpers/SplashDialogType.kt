/*
 * Lists three dialog kinds and maps the onboarding ones to the matching OnboardingUserType.
 */
package com.zenbezo.yestv.helpers

enum class SplashDialogType {
    PROFILES,
    ON_BOARDING_NEW_USER,
    ON_BOARDING_EXISTING_USER,
    ;

    /**
     * PROFILES is not an onboarding kind and yields null.
     */
    fun getOnboardingUserType(): OnboardingUserType? = when (this) {
        PROFILES -> null
        ON_BOARDING_NEW_USER -> OnboardingUserType.ON_BOARDING_NEW_USER
        ON_BOARDING_EXISTING_USER -> OnboardingUserType.ON_BOARDING_EXISTING_USER
    }
}
