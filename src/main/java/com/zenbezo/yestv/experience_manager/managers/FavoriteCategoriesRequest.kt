/*
 * Suspending wrapper that sends the favorite categories request through an extension on the
 * UserProfileManager instance.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.sendFavoriteCategoriesRequest
import com.zenbezo.yestvsdk.managers.UserProfileManager

internal suspend fun sendFavoriteCategories() {
    UserProfileManager.getInstance().sendFavoriteCategoriesRequest()
}
