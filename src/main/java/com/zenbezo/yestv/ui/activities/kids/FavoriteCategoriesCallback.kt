package com.zenbezo.yestv.ui.activities.kids

import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryFavoritesResponse

// Runs the action whether fetching the favorite categories succeeded or failed
internal class FavoriteCategoriesCallback(private val action: () -> Unit) : UserProfileManager.FavoriteCategoryGetCallback {
    override fun onGetFavoriteCategories(response: YTVCategoryFavoritesResponse?) {
        action.invoke()
    }

    /**
     * The error text is dropped, and the same action runs as on success.
     */
    override fun onGetFavoriteCategoriesFail(responseError: String?) {
        action.invoke()
    }
}
