/*
 * Called with content, asks the player's view model to start it over by its restart id; a null
 * fragment or view model makes this a no-op.
 */
package com.zenbezo.yestv.ui.activities.tweens

import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestvsdk.network.response.models.YTVContent

internal class OnBackPressToPlayerRestartAction(private val playerFragment: PlayerFragment?) :
    (YTVContent) -> Unit {

    override fun invoke(content: YTVContent) {
        playerFragment?.viewModel?.mockPlayStartOverItem(content.restartContentId, content, null)
    }
}
