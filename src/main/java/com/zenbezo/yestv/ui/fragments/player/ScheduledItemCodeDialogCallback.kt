/*
 * After a correct code, this records the channel as confirmed, marks the scheduled item as clicked
 * in the panel and then plays it. Dismissing the dialog leaves the player and the panel unchanged.
 */
package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment

class ScheduledItemCodeDialogCallback(
    private val channelId: String?,
    private val model: PlayerFragmentViewModel,
    private val scheduledItemContent: ContentTypes?
) : CodeDialogFragment.CodeDialogCallback {

    override fun codeDialogDismissedAfterSucceed() {
        PlayerManager.getInstance().currentConfirmChannelId = channelId
        (model.viewComponent as PlayerFragment?)?.viewDataBinding?.panelLinearViewId?.scheduledItemClicked(
            scheduledItemContent
        )
        // A null content passes null here, because scheduleItem is read through a safe call.
        model.playScheduledItem(scheduledItemContent?.scheduleItem)
    }

    override fun codeDialogDismissed() {
        //do nothing
    }
}
