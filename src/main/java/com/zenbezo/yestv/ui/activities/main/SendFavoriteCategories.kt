/*
 * Sends the favorite-categories request through the shared UserProfileManager instance, passing
 * the given action data as it is, even when it is null.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.utils.extensions.sendFavoriteCategoriesRequest
import com.zenbezo.yestvsdk.managers.UserProfileManager

// region SendFavoriteCategories

internal suspend fun sendFavoriteCategories(
    data: PersonalActionData?
) {
    val instance = UserProfileManager.getInstance()
    instance.sendFavoriteCategoriesRequest(data)
}

// endregion SendFavoriteCategories
