/*
 * Builds a placeholder profile whose id is empty.
 */
@file:JvmName("YTVUserProfileKt")

package com.zenbezo.yestvsdk.network.response.models

/**
 * ProfileSettings is filled by position: only avatarId comes from the caller, and every other
 * argument is empty, zero, false or null.
 */
fun makeEmptyUserProfile(
    avatarId: String,
): YTVUserProfile = YTVUserProfile(
    userProfileId = "",
    userProfileSettings = ProfileSettings(
        "",
        0,
        false,
        null,
        avatarId,
        false
    )
)
