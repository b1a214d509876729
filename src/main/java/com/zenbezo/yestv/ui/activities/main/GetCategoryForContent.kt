/*
 * Publishes a content item's category into the view model's categoryForContent holder, wrapped
 * together with the view and the content.
 */
package com.zenbezo.yestv.ui.activities.main

import android.view.View

import com.zenbezo.yestv.models.EnhancedSwimlaneWrapper
import com.zenbezo.yestvsdk.network.response.models.YTVContent

// region GetCategoryForContent

internal suspend fun getCategoryForContent(
    content: YTVContent?,
    model: MainActivityViewModel,
    view: View?
) {
    // A category already attached to the content is used as it is, and the lookup below is
    // skipped.
    content?.category?.let { category ->
        model.categoryForContent.value =
            EnhancedSwimlaneWrapper(category, view, content)

        return
    }

    // Otherwise the category is fetched by the content's id through the inner model, and whatever
    // that returns is published.
    model.categoryForContent.value = EnhancedSwimlaneWrapper(
        model.model.getFullCategory(content?.id ?: ""),
        view,
        content
    )
}

// endregion GetCategoryForContent
