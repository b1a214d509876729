/*
 * Maps profile type strings to audience groups, and each group to a theme style and a maximum age.
 */
@file:JvmName("AudienceStateKt")

package com.zenbezo.yestv.enums

import com.zenbezo.yestv.R

/**
 * Matching is exact and case-sensitive, so null or any unlisted string, such as "kids", becomes
 * adults.
 */
fun profileTypeToAudienceState(profileType: String?): AudienceState =
    when (profileType) {
        "Kids" -> AudienceState.kids
        "Teens", "Teens2Adults" -> AudienceState.tweens
        else -> AudienceState.adults
    }

fun AudienceState?.audienceStateToTheme(): Int =
    when (this) {
        AudienceState.kids -> R.style.AppTheme_Kids
        AudienceState.tweens -> R.style.AppTheme_Teens
        else -> R.style.AppTheme
    }


fun AudienceState.toMaxAge(): Int =
    when (this) {
        AudienceState.kids -> 12
        AudienceState.tweens -> 17
        else -> 99
    }
