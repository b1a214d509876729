/*
 * True only for an ActionItemPageButtonView whose action is ActionButtonAddToShowBooking; any
 * other ButtonView, or one with a null action, gives false.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import com.zenbezo.yestv.models.ActionItemPageButtonView
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.utils.extensions.GoToAction

object ShowBookingButtonPredicate : (ButtonView) -> Boolean {

    override fun invoke(view: ButtonView): Boolean {
        val action = (view as? ActionItemPageButtonView)?.action ?: return false
        return (action == GoToAction.ActionButtonAddToShowBooking)
    }
}
