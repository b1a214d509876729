/*
 * Defines three Serializable avatar presets, each a size and top margin in dp, and maps a profile
 * count to one.
 */
package com.zenbezo.yestv.models

import java.io.Serializable

sealed class ProfileSelectionItemAvatarSize(
    val sizeDp: Float,
    val marginTopDp: Float
): Serializable {
    data object AvatarSizeLarge: ProfileSelectionItemAvatarSize(
        sizeDp = 148f,
        marginTopDp = 12f
    )
    data object AvatarSizeMedium: ProfileSelectionItemAvatarSize(
        sizeDp = 117f,
        marginTopDp = 11.875f
    )
    data object AvatarSizeSmall: ProfileSelectionItemAvatarSize(
        sizeDp = 100f,
        marginTopDp = 8f
    )

    companion object {
        /**
         * Only exactly 5 or 6 profiles shrink the avatar, so counts such as 4, 7, 0 or a negative
         * number all get the large 148 dp preset.
         */
        fun convertProfileCountToSizeItem(profileCount: Int): ProfileSelectionItemAvatarSize {
            return when(profileCount) {
                5 -> AvatarSizeMedium
                6 -> AvatarSizeSmall
                else -> AvatarSizeLarge
            }
        }
    }
}
