/*
 * Pairs one user profile with its focus flag and its avatar size preset.
 */
package com.zenbezo.yestv.models

import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile

data class ProfileSelectionItem(
    val profile: YTVUserProfile,
    val isFocused: Boolean,
    val size: ProfileSelectionItemAvatarSize
)
