/*
 * True only for an ActionItemPageButtonView whose action is ActionButtonAddToSingleBooking; other
 * ButtonView types and a null action both give false.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import com.zenbezo.yestv.models.ActionItemPageButtonView
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.utils.extensions.GoToAction

object SingleBookingButtonPredicate : (ButtonView) -> Boolean {

    override fun invoke(view: ButtonView): Boolean {
        val action = (view as? ActionItemPageButtonView)?.action ?: return false
        return (action == GoToAction.ActionButtonAddToSingleBooking)
    }
}
