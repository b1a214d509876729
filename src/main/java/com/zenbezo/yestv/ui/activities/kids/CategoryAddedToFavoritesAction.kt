/*
 * Adapts the view model's categoryAddedToFavorites call into a no-argument function object.
 */
package com.zenbezo.yestv.ui.activities.kids

private class CategoryAddedToFavoritesAction(private val viewModel: KidsActivityViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.categoryAddedToFavorites()
    }
}
