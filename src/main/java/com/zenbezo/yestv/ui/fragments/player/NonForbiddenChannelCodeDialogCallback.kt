/*
 * Handles the code dialog for a channel that is not forbidden. A correct code records the channel
 * as confirmed, unmutes the player and runs the caller's onSuccess. Dismissing the dialog removes
 * the player because the channel stays blocked.
 */
package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class NonForbiddenChannelCodeDialogCallback(
    private val channel: YTVChannel,
    private val model: PlayerFragmentViewModel,
    private val onSuccess: () -> Unit
) : CodeDialogFragment.CodeDialogCallback {

    override fun codeDialogDismissedAfterSucceed() {
        PlayerManager.getInstance().currentConfirmChannelId = channel.id
        (model.viewComponent as PlayerFragment?)?.viewDataBinding?.playerView?.unMutePlayer()
        onSuccess()
    }

    override fun codeDialogDismissed() {
         (model.viewComponent as PlayerFragment?)?.viewDataBinding?.playerView?.removePlayerDueToChannelBlock()
    }
}
