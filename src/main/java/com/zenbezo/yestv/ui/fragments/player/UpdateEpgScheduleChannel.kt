/*
 * Reloads the EPG for the channel with the given id. It clears the channel's scheduled items and
 * asks the content manager to refresh them. It then passes the original channel to
 * mockBackToLiveChannel, sends any updated channel to the linear panel, and shows an EPG-updated
 * toast. An id missing from allChannels skips all of this.
 */
package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.utils.extensions.refreshEpgFromChannel
import com.zenbezo.yestv.views.YTVNotificationToast

import kotlinx.coroutines.delay

internal suspend fun PlayerFragmentViewModel.updateEpgScheduleChannel(currentChannelId: String) {
    val currentChannel = YTVContentManager.getInstance().allChannels?.get(currentChannelId)
    if (currentChannel != null) {
        currentChannel.scheduledItems = null
        YTVContentManager.getInstance().refreshEpgFromChannel(currentChannel.id).also { updatedChannel ->
            mockBackToLiveChannel(currentChannel)
            updatedChannel?.let {
                (viewComponent?.getViewDataBinding() as? FragmentPlayerBinding)?.panelLinearViewId?.onEPGUpdatedChannel(
                    it
                )
            }

            YTVNotificationToast(
                YTVApp.getAppContext(),
                NotificationType.EPG_UPDATED_BACK_TO_LIVE,
                "(113-017)"
            ).show()
        }
    }
    // Runs after both branches, so even an unknown channel id suspends the caller for 2000 ms.
    delay(2000L)
}
