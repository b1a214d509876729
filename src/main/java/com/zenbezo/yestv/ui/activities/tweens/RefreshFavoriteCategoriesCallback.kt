/*
 * Runs the same action when the favourite categories request succeeds and when it fails, so the
 * caller's refresh step happens either way. The response and the error text are ignored.
 */
package com.zenbezo.yestv.ui.activities.tweens

import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryFavoritesResponse

internal class RefreshFavoriteCategoriesCallback(
    private val action: () -> Unit,
) : UserProfileManager.FavoriteCategoryGetCallback {

    override fun onGetFavoriteCategories(response: YTVCategoryFavoritesResponse?) {
        action()
    }

    override fun onGetFavoriteCategoriesFail(error: String?) {
        action()
    }
}
