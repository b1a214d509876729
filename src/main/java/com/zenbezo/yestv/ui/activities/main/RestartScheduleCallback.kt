/*
 * Handles the code dialog for restarting a scheduled item. A successful code entry plays the
 * content from its restart id on the schedule's current channel through the player view model; a
 * plain dismissal leaves playback as it is.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragmentViewModel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

internal class RestartScheduleCallback(
    private val model: PlayerFragmentViewModel,
    private val content: YTVContent,
    private val schedule: YTVScheduledItem
) : CodeDialogFragment.CodeDialogCallback
{
    override fun codeDialogDismissedAfterSucceed() {
        model.mockPlayStartOverItem(content.restartContentId, content, schedule.currentChannelId)
    }

    override fun codeDialogDismissed() {
        /* Empty */
    }
}
