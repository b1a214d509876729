/*
 * Opens the category page for a quick-action button. It fetches the full category by the button's
 * category id and passes it, wrapped with the shop, to the main activity's cell-click handling.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton
import com.zenbezo.yestvsdk.network.response.models.Shop

// region GoToCategory

internal suspend fun goToQuickActionCategory(
    button: ExternalQuickActionButton,
    model: MainActivityViewModel,
    shop: Shop?
) {
    // Nothing happens when the button has no category id or the fetch returns null.
    model.model.getFullCategory(button.categoryId ?: return)?.let {
        // It also proceeds only when the view component is a MainActivity. The cell index is fixed
        // at 0 and no view is passed.
        val mainActivity = model.viewComponent as? MainActivity
        mainActivity?.onCellClick(
            0,
            GoToAction.GoToCategoryPage,
            PromotionalTrailerContent(it, shop),
            null
        )
    }
}

// endregion GoToCategory
