/*
 * Groups household info, profile settings and device data into one value.
 */
package com.zenbezo.yestvsdk.network.response.models

data class Household(
    val householdData: YTVHouseholdInfo,
    val userProfileSettings: ProfileSettings,
    val deviceData: YTVDevice
)
