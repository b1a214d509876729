/*
 * Wraps the view model's categoryRemovedFromFavorites call as a no-argument function object.
 */
package com.zenbezo.yestv.ui.activities.kids

private class CategoryRemovedFromFavoritesAction(private val viewModel: KidsActivityViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.categoryRemovedFromFavorites()
    }
}
