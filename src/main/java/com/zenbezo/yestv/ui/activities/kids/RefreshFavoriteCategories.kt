/*
 * Suspending wrapper that runs the sendFavoriteCategoriesRequest extension on the user profile
 * manager instance.
 */
package com.zenbezo.yestv.ui.activities.kids

import com.zenbezo.yestv.utils.extensions.sendFavoriteCategoriesRequest
import com.zenbezo.yestvsdk.managers.UserProfileManager

internal suspend fun refreshFavoriteCategories() {
    UserProfileManager.getInstance().sendFavoriteCategoriesRequest()
}
