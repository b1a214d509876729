/*
 * Reacts to the outcome of a code dialog: after a correct code it opens the player for the given
 * content id and play type, and when the dialog is dismissed without success it gives focus back
 * to the screen that was showing. For a start-over-from-live request it first sets DataManager's
 * live-restart flag and clears hasDismissedCodeScreen, and only then builds the player arguments.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.ui.activities.openPlayerFragment
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestvsdk.enums.YTVContentType

class GoToPlayerFromBackCodeDialogCallback constructor(
        private val playType: PlayType,
        private val contentId: String,
        private val contentTypes: YTVContentType?,
        private val activity: MainActivity,
        private val current: OABaseFragment<*>?) : CodeDialogFragment.CodeDialogCallback {

    override fun codeDialogDismissedAfterSucceed() {
        // The flags are written before openPlayerFragment, so they are already in place when the
        // player is opened.
        if (playType == PlayType.START_OVER_FROM_LIVE) {
            DataManager.getInstance().isLiveRestart = true
            DataManager.getInstance().hasDismissedCodeScreen = false
        }

        val bundle = PlayerFragment.createArguments(contentId, playType, contentTypes, "", "")
        activity.openPlayerFragment(bundle)
    }

    /**
     * Only these three fragment types get focus back; any other current fragment, or a null one,
     * is left untouched.
     */
    override fun codeDialogDismissed() {
        (current as? SwimlaneInnerPageFragment)?.enableFocus()
        (current as? SwimlaneWrapperFragment)?.enableFocus()
        (current as? EPGChannelsFragment)?.enableFocus()
    }
}
