/*
 * After a correct code, records the channel as the confirmed one in PlayerManager and asks the
 * player fragment's view model to start the content over from its restartContentId; a dismissal
 * without success does nothing.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class OnBackPressToPlayerCodeDialogCallback(
    private val channel: YTVChannel,
    private val playerFragment: PlayerFragment?,
    private val content: YTVContent
) : CodeDialogFragment.CodeDialogCallback {
    override fun codeDialogDismissedAfterSucceed() {
        // Stored first, so the confirmed channel is already set when the start-over is requested.
        PlayerManager.getInstance().currentConfirmChannelId = channel.id
        playerFragment?.viewModel?.mockPlayStartOverItem(content.restartContentId, content, null)
    }

    override fun codeDialogDismissed() {}
}
