/*
 * Handles how the code dialog closes for a channel item. On success it records the channel as
 * confirmed, removes that channel's lock view and starts playback. On dismissal it moves the panel
 * selection back to the index of the recent channel.
 */
package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.utils.extensions.getRecentChannel
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class ChannelItemCodeDialogCallback(
    private val channel: YTVChannel?,
    private val model: PlayerFragmentViewModel
) : CodeDialogFragment.CodeDialogCallback {

    override fun codeDialogDismissedAfterSucceed() {
        PlayerManager.getInstance().currentConfirmChannelId = channel?.id
        model.removeLockChannelView(channel?.id)
        model.playChannelItem(channel)
        model.viewComponent.arguments?.putBoolean("arg_is_active_transition", true)
    }

    /**
     * Nothing happens if the fragment, binding or panel is absent, or if no playing index is found
     * for the recent channel.
     */
    override fun codeDialogDismissed() {
        (model.viewComponent as PlayerFragment?)?.viewDataBinding?.panelLinearViewId?.getPlayingChannelIndex(getRecentChannel())?.toInt()?.let {
            (model.viewComponent as PlayerFragment?)?.viewDataBinding?.panelLinearViewId?.updateCurrentChannel(it)
        }
    }
}
