/*
 * Handles the code dialog closing for a player quick action. After a successful code entry it
 * starts the content over from its restart id on the given channel; a plain dismissal does
 * nothing.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

internal class QuickActionDialogCallback(
    private val fragment: PlayerFragment,
    private val content: YTVContent,
    private val channel: YTVChannel
) : CodeDialogFragment.CodeDialogCallback
{
    override fun codeDialogDismissedAfterSucceed() {
        // If the fragment has no view model at this moment, the restart is silently skipped.
        fragment.viewModel?.mockPlayStartOverItem(
            content.restartContentId,
            content,
            channel.id
        )
    }

    override fun codeDialogDismissed() {
        /* Empty */
    }
}
