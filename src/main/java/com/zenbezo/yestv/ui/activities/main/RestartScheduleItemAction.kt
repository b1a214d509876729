/*
 * Restarts a scheduled item from a quick action, given the content to restart. When the fragment
 * is a PlayerFragment with a view model, it resolves the item's channel. A blocked channel first
 * asks for a code through CodeDialogFragment, and RestartScheduleCallback does the restart
 * afterwards; any other channel restarts at once. When there is no player view model, or no
 * MainActivity fragment manager to show the dialog on, it opens the player through
 * MainActivity.onCellClick instead.
 */
package com.zenbezo.yestv.ui.activities.main

import androidx.fragment.app.Fragment

import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.QuickActionViewData
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.isChannelBlocked
import com.zenbezo.yestv.utils.extensions.isSensitiveChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

internal class RestartScheduleItemAction(
    private val fragment: Fragment?,
    private val schedule: YTVScheduledItem,
    private val model: MainActivityViewModel,
    private val quickActionData: QuickActionViewData
) : (YTVContent) -> Unit
{
    override fun invoke(content: YTVContent) {
        val playerFragment = (fragment as? PlayerFragment)
        val viewModel = playerFragment?.viewModel

        if (viewModel != null) {
            // The channel attached to the schedule's content is used first; it is looked up by the
            // schedule's channel id only when that is null.
            val channel = if (schedule.content?.channel != null) {
                schedule.content?.channel
            } else {
                YTVContentManager.getInstance().getChannelById(schedule.channelID)
            }

            // A channel that cannot be found counts as not blocked and goes straight to the
            // restart below.
            if (channel != null && channel.isChannelBlocked()) {
                // Chooses the dialog's title key, so sensitive channels get their own
                // parental-control title.
                val screenTitle = if (channel.isSensitiveChannel()) {
                    "kParentalControlSensitiveContentTitle"
                } else {
                    "kParentalControlTitle"
                }

                val dialogFragment = CodeDialogFragment(
                    screenTitle,
                    0,
                    RestartScheduleCallback(viewModel, content, schedule)
                )
                val fragmentManager = (model.viewComponent as? MainActivity)?.supportFragmentManager
                if (fragmentManager != null) {
                    dialogFragment.show(fragmentManager, CodeDialogFragment.TAG)
                    // Returning here hands the restart to RestartScheduleCallback, which runs only
                    // once the code is accepted.
                    return
                }
            } else {
                viewModel.mockPlayStartOverItem(
                    content.restartContentId,
                    content,
                    schedule.currentChannelId
                )
                return
            }
        }

        // No player to restart in, or the code dialog could not be shown: open the player from the cell instead
        (model.viewComponent as? MainActivity)
            ?.onCellClick(
                quickActionData.index,
                if (content.isCatchup) {
                    // Catch-up content opens through the EPG path and wraps the schedule rather
                    // than the content in StartOverContent. For example, a catch-up item leads to
                    // StartOverContent(schedule).
                    GoToAction.GoToPlayerFromEPG
                } else {
                    GoToAction.GoToPlayer
                },
                StartOverContent(if (content.isCatchup) schedule else content),
                quickActionData.view
            )
    }
}
