/*
 * Kinds of user that onboarding can treat differently: new or existing.
 */
package com.zenbezo.yestv.helpers

enum class OnboardingUserType {
    ON_BOARDING_NEW_USER,
    ON_BOARDING_EXISTING_USER
}
