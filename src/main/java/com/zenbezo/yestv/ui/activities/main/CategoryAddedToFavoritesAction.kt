/*
 * Runs as a no-argument callback once a category is added to favorites. It tells the view model
 * first, then posts the category id as UPDATE_AFTER_PLAY and the action data as PERSONAL_ACTION on
 * the shared EventsBus singleton.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.models.PersonalActionData

// region CategoryAddedToFavoritesAction

internal class CategoryAddedToFavoritesAction(
    private val model: MainActivityViewModel,
    private val categoryId: String,
    private val actionData: PersonalActionData
) : () -> Unit {
    override fun invoke() {
        model.categoryAddedToFavorites()

        // Each event is posted only when its type currently has listeners, so a screen with no
        // subscriber gets nothing.
        if (EventsBus.getInstance().hasListeners(EventType.UPDATE_AFTER_PLAY)) {
            EventsBus.getInstance().notifyEvent(EventType.UPDATE_AFTER_PLAY, categoryId)
        }

        if (EventsBus.getInstance().hasListeners(EventType.PERSONAL_ACTION)) {
            EventsBus.getInstance().notifyEvent(EventType.PERSONAL_ACTION, actionData)
        }
    }
}

// endregion CategoryAddedToFavoritesAction
