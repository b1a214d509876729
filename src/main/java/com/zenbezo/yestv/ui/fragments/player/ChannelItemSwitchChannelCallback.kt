/*
 * Handles channel up and down keys pressed while the code dialog is shown for the channel at
 * index.
 */
package com.zenbezo.yestv.ui.fragments.player

import android.view.KeyEvent
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment

// At either end of the channel list the panel selection is moved instead of switching channels
class ChannelItemSwitchChannelCallback(
    private val index: Int,
    private val model: PlayerFragmentViewModel
) : CodeDialogFragment.SwitchChannelCallback {
    override fun onSwitchChannel(keyCode: Int) {

        val channels = YTVContentManager.getInstance().allChannels
        // This is null when the manager has no channel list, and then only the first-index branch
        // can apply.
        val channelsSize: Int? = channels?.size
        when {
            index == 0 && keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                (model.viewComponent as PlayerFragment?)?.viewDataBinding?.panelLinearViewId?.updateCurrentChannel(
                    1
                )
            }
            // For example, with 10 channels, index 9 and channel-up select panel index 8, which is
            // size minus 2.
            channelsSize != null && index == channelsSize - 1 && keyCode == KeyEvent.KEYCODE_CHANNEL_UP -> {
                (model.viewComponent as PlayerFragment?)?.viewDataBinding?.panelLinearViewId?.updateCurrentChannel(
                    channelsSize - 2
                )
            }
            else -> {
                // Any other key, or a channel inside the list, is posted to the model as the raw
                // key code.
                model._goToNextChannelFromBlockChannel.postValue(keyCode)
            }
        }
    }
}
