/*
 * Handles content delivered for a back-press start-over. If the channel is an ego channel at
 * forbidden hours, a code dialog is shown and OnBackPressToPlayerCodeDialogCallback starts the
 * content after a correct code. Otherwise the player fragment's view model starts it over at once.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.utils.extensions.isEgoChannelAtForbiddenHours
import com.zenbezo.yestv.utils.extensions.isSensitiveChannel
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class OnBackPressToPlayerContentHandler(
    private val channel: YTVChannel?,
    private val activity: MainActivity,
    private val playerFragment: PlayerFragment?
) : (YTVContent) -> Unit {

    override fun invoke(content: YTVContent) {
        if (channel.isEgoChannelAtForbiddenHours()) {
            // The title is a string key: sensitive channels get the sensitive-content key, all
            // others the general parental-control key.
            val title =
                if (channel!!.isSensitiveChannel()) {
                    "kParentalControlSensitiveContentTitle"
                } else {
                    "kParentalControlTitle"
                }
            val codeDialogFragment = CodeDialogFragment(
                title,
                0,
                OnBackPressToPlayerCodeDialogCallback(
                    channel,
                    playerFragment,
                    content
                )
            )
            codeDialogFragment.show(activity.supportFragmentManager, CodeDialogFragment.TAG)
        } else {
            // With no player fragment or view model this branch does nothing.
            playerFragment?.viewModel?.mockPlayStartOverItem(content.restartContentId, content, null)
        }
    }

}
