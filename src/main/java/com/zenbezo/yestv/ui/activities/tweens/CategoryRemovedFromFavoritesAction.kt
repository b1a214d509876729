/*
 * Wraps the view model's categoryRemovedFromFavorites call as a no-argument function.
 */
package com.zenbezo.yestv.ui.activities.tweens

internal class CategoryRemovedFromFavoritesAction(
    private val viewModel: TweensActivityViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.categoryRemovedFromFavorites()
    }
}
