/*
 * Acts as a callback taking a Boolean; when it is true, it asks the view model helper to add the
 * helper's current category to favorites.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel

internal class CategoryFavoritesHandler(val model: SwimlaneInnerPageFragmentViewModel, val helper: InnerPageViewHelper) : (Boolean) -> Unit {
    override fun invoke(isAdded: Boolean) {
        if (isAdded) model.innerPageViewModelHelper.addCategoryToFavorites(helper._category?.id, false)
    }
}
