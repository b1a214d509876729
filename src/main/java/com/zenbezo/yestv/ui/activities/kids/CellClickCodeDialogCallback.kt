/*
 * Handles the result of a code dialog shown for a scheduled kids item. After a successful code, it
 * opens a catch-up player for that item from the current fragment. After a plain dismissal, it
 * gives focus back to an EPG channels list. The item, activity, fragment and content types are
 * captured at construction and read only when the dialog calls back.
 */
package com.zenbezo.yestv.ui.activities.kids

import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.architecture.navigation.fragment.OAPendingFragmentEntry
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.utils.extensions.removePlayerFragments
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class CellClickCodeDialogCallback(
    private val item: YTVScheduledItem,
    private val activity: KidsActivity,
    private val currentFragment: OABaseFragment<*>,
    private val contentTypes: ContentTypes
) : CodeDialogFragment.CodeDialogCallback {
    override fun codeDialogDismissedAfterSucceed() {
        DataManager.getInstance().lastRequestedCodeContentId = item.id
        // Player fragments are cleared from the activity before the drill-down below pushes a new
        // PLAYER entry.
        activity.removePlayerFragments()
        // The unchecked cast lets drillDown accept a TopLevelFragment.FragmentType entry. If the
        // content is null, both title arguments are null.
        @Suppress("UNCHECKED_CAST")
        (currentFragment as OABaseFragment<TopLevelFragment.FragmentType>).drillDown(
            OAPendingFragmentEntry(
                TopLevelFragment.FragmentType.PLAYER,
                PlayerFragment.createArguments(
                    item.id,
                    PlayType.CATCH_UP_FROM_EPG,
                    item.content?.contentType,
                    contentTypes.content?.getFixedTitle()?.first as String?,
                    contentTypes.content?.getFixedTitle()?.second as String?,
                )
            ), false
        )
        YTVContentManager.getInstance().imageUrl = item.imgUrl
    }

    /**
     * Only an EPGChannelsFragment gets its focus back; for any other fragment this does nothing.
     */
    override fun codeDialogDismissed() {
        (currentFragment as? EPGChannelsFragment)?.enableFocus()
    }
}
