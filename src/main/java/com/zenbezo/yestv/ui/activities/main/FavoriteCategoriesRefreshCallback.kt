/*
 * Adapts a plain action to the profile manager's favorite-category fetch callback. The action runs
 * once the fetch ends, and the response and the error text are ignored.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryFavoritesResponse

// region FavoriteCategoriesRefreshCallback

internal class FavoriteCategoriesRefreshCallback(
    private val action: () -> Unit
) : UserProfileManager.FavoriteCategoryGetCallback {
    override fun onGetFavoriteCategories(favoriteCategoryResponse: YTVCategoryFavoritesResponse?) {
        action.invoke()
    }

    /**
     * A failed fetch runs the same action, so the caller's next step happens either way.
     */
    override fun onGetFavoriteCategoriesFail(error: String?) {
        action.invoke()
    }
}

// endregion FavoriteCategoriesRefreshCallback
