/*
 * Code-dialog callback for trailers: a correct code records the trailer id as the last
 * code-requested content in DataManager and opens the player in trailer mode with that id and the
 * content's type, while a plain dismissal clears the VOD-restart flag.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.ui.activities.openPlayerFragment
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class OnCellClickTrailerCodeDialogCallback constructor(
    private val content: YTVContent,
    private val activity: MainActivity
) : CodeDialogFragment.CodeDialogCallback {

    override fun codeDialogDismissedAfterSucceed() {
        // Recorded before the player opens, so the id is already stored when playback starts.
        DataManager.getInstance().lastRequestedCodeContentId = content.trailerContentID
        val bundle = PlayerFragment.createArguments(
            content.trailerContentID,
            PlayType.TRAILER,
            content.contentType,
            false
        )
        activity.openPlayerFragment(bundle)
    }

    override fun codeDialogDismissed() {
        DataManager.getInstance().isVodRestart = false
    }
}
