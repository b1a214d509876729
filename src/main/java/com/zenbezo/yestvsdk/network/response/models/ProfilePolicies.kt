/*
 * Carries one integer policy value, the profile switch PIN threshold.
 */
package com.zenbezo.yestvsdk.network.response.models

data class ProfilePolicies(
    val profileSwitchPinThreshold:Int
)
