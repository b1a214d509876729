/*
 * Handles how the code dialog ends for a scheduled EPG item. On success it records the item id,
 * then opens the player in CATCH_UP_FROM_EPG mode with the item's id, content type and channel.
 * After requesting the player, it stores the item's image url in YTVContentManager. On cancel it
 * only restores focus, and only on the EPG channels screen.
 */
package com.zenbezo.yestv.ui.activities.tweens

import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.ui.activities.openPlayerFragment
import com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * The item supplies the id, content type, channel and image. contentTypes is read only for the two
 * titles.
 */
internal class PlayScheduledItemCodeDialogCallback(
    private val item: YTVScheduledItem,
    private val contentTypes: ContentTypes,
    private val activity: TweensActivity,
    private val current: OABaseFragment<*>?,
) :
    TweenCodeDialogFragment.TweenCodeDialogCallback {

    /**
     * A null item.content passes a null content type to createArguments.
     */
    override fun codeDialogDismissedAfterSucceed() {
        // Records the unlocked id before the player opens.
        DataManager.getInstance().lastRequestedCodeContentId = item.id
        // Titles come from contentTypes, not from the scheduled item.
        val arg = PlayerFragment.createArguments(
            item.id,
            PlayType.CATCH_UP_FROM_EPG,
            item.content?.contentType,
            contentTypes.content?.getFixedTitle()?.first as String?,
            contentTypes.content?.getFixedTitle()?.second as String?,
            channelId = item.channelID
        )
        activity.openPlayerFragment(arg)
        // The image url is assigned only after openPlayerFragment has been called, and it is taken
        // as-is from item.imgUrl.
        YTVContentManager.instance.imageUrl = item.imgUrl    }

    /**
     * Focus is restored only when the current fragment is the EPG channels screen.
     */
    override fun codeDialogDismissed() {
        (current as? EPGChannelsFragment)?.enableFocus()
    }
}
