/*
 * Reacts to the code dialog that guards playback of a scheduled EPG item. On success it records
 * the item's id and opens the player in catch-up-from-EPG mode with the item's title, description
 * and channel. It then stores the item's image URL. For catch-up items it also resets the saved
 * position and raises the VOD-restart flag. On a plain dismissal it returns focus to the current
 * fragment if that is one of three known types.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.activities.openPlayerFragment
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.swimlane.SwimlaneFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class PlayScheduledItemCodeDialogCallback(private val scheduledContent: YTVScheduledItem,
                                          private val activity : MainActivity,
                                          private val currentFragment : OABaseFragment<Enum<*>>?
) : CodeDialogFragment.CodeDialogCallback {

    override fun codeDialogDismissedAfterSucceed() {
        DataManager.getInstance().lastRequestedCodeContentId = scheduledContent.id
        val arguments = PlayerFragment.createArguments(
            scheduledContent.id,
            PlayType.CATCH_UP_FROM_EPG,
            scheduledContent.content?.contentType,
            scheduledContent?.content?.getFixedTitle()?.first as String?,
            scheduledContent?.content?.getFixedTitle()?.second as String?,
            channelId = scheduledContent?.channelID
        )
        // The player is opened first, so the image URL and the restart state below are set only
        // after openPlayerFragment returns.
        activity.openPlayerFragment(arguments)
        YTVContentManager.getInstance().setImageUrl(scheduledContent.imgUrl)
        // For catch-up items the position on the shared item is set back to 0 and isVodRestart is
        // set to true. OnCellClickCodeDialogCallback reads that flag and clears it when its dialog
        // is dismissed.
        if (scheduledContent.isCatchup) {
            scheduledContent.lastPlayPosition = 0L
            DataManager.getInstance().isVodRestart = true
        }
    }

    override fun codeDialogDismissed() {
        (currentFragment as? EPGChannelsFragment)?.enableFocus()
        (currentFragment as? SwimlaneInnerPageFragment)?.enableFocus()
        (currentFragment as? SwimlaneFragment)?.enableFocus()

    }
}
