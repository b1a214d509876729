/*
 * Suspends while the user profile singleton sends its favourite categories request through the
 * sendFavoriteCategoriesRequest extension.
 */
package com.zenbezo.yestv.ui.activities.tweens

import com.zenbezo.yestv.utils.extensions.sendFavoriteCategoriesRequest
import com.zenbezo.yestvsdk.managers.UserProfileManager

internal suspend fun refreshFavoriteCategoriesRequest() {
    UserProfileManager
        .getInstance()
        .sendFavoriteCategoriesRequest()
}
