/*
 * Predicate that is true only for an action button whose action is remove-reminder; any other
 * ButtonView type gives false.
 */
package com.zenbezo.yestv.views

import com.zenbezo.yestv.models.ActionItemPageButtonView
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.utils.extensions.GoToAction

internal object RemoveReminderActionFilter : (ButtonView) -> Boolean {
    override fun invoke(candidate: ButtonView): Boolean {
        val actionView = candidate as? ActionItemPageButtonView ?: return false
        return actionView.action == GoToAction.ActionButtonRemoveReminder
    }
}
