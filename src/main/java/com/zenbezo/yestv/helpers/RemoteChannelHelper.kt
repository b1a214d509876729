/*
 * Handles a remote-control channel button that arrives as a deep link by switching to the channel,
 * opening the profile picker or showing an error dialog. The link yields a logical number, which
 * is looked up as a channel, and the outcome is mapped to one of three states that
 * updateRemoteChannelState dispatches. At most one error dialog and one profile dialog are
 * tracked, each reference cleared when its dialog is dismissed. A profile chosen in that dialog
 * comes back through onSelectedProfile.
 */
package com.zenbezo.yestv.helpers

import com.zenbezo.architecture.navigation.activity.OABaseActivity
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.DeepLinkUri
import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog.ProfileDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.utils.extensions.dismissAllDialogsExceptScreenSaver
import com.zenbezo.yestv.utils.extensions.changeChannel
import com.zenbezo.yestv.utils.extensions.switchProfile
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class RemoteChannelHelper(private val activity: OABaseActivity<*>) :
    ProfileDialogFragment.ProfileCallback {

    private var errorDialogFragment: ErrorDialogFragment? = null
    private var profileDialogFragment: ProfileDialogFragment? = null

    /**
     * Sealed, so the when in updateRemoteChannelState must cover every state.
     */
    sealed interface RemoteChannelStates {
        data object ShowProfilesDialog : RemoteChannelStates
        data object Error : RemoteChannelStates
        data class PlayChannel(val channel: YTVChannel) : RemoteChannelStates
    }

    fun onRemoteChannelBtnClicked(deepLinkUri: DeepLinkUri) {
        // A missing logical number gives Error, and a number with no matching channel gives the
        // profile dialog; the elvis operators fire only on those nulls because
        // updateRemoteChannelState returns Unit.
        getLogicalNumber(deepLinkUri)?.let { logicalNumber ->
            YTVContentManager.getInstance().getChannelBy(logicalNumber)?.let {
                updateRemoteChannelState(RemoteChannelStates.PlayChannel(it))
            } ?: updateRemoteChannelState(RemoteChannelStates.ShowProfilesDialog)
        } ?: updateRemoteChannelState(RemoteChannelStates.Error)
    }

    private fun getLogicalNumber(deepLinkUri: DeepLinkUri): String? {
        // The p1 field must be a String or absent. When it is absent, the number falls back to
        // "12" only while the content manager reports adult mode; otherwise null leads to the
        // error state.
        return (deepLinkUri.fields["p1"] as String?) ?: let {
            if (YTVContentManager.getInstance().isAdults) "12"
            else null
        }
    }

    private fun updateRemoteChannelState(state: RemoteChannelStates) {
        when (state) {
            is RemoteChannelStates.Error -> showError()
            is RemoteChannelStates.PlayChannel -> playChannel(state.channel)
            is RemoteChannelStates.ShowProfilesDialog -> showProfilesDialog()
        }
    }

    private fun playChannel(channel: YTVChannel) {
        // The channel is already playing, avoid redundant player initialization,
        // but make sure to update that it's not a deep link pressed 12.
        val fragment = getCurrentFragmentCompat(activity) as? PlayerFragment
        if (fragment != null && fragment.playId == channel.id) {
            DataManager.getInstance().isIs12ButtonDeepLink = false
            return
        }

        activity.dismissAllDialogsExceptScreenSaver()
        activity.changeChannel(channel)
    }

    private fun showError() {
        // We don't want to show more than one error dialog
        if (errorDialogFragment != null) return

        val dialog = ErrorDialogFragment(ErrorType.ERROR_000)
        // The reference is stored before showing, so a second call while this dialog exists
        // returns early; the dismiss listener clears it so a later error can show again.
        errorDialogFragment = dialog
        dialog.show(activity.supportFragmentManager, ErrorDialogFragment.TAG)
        dialog.setOnDismissListener {
            errorDialogFragment = null
        }
    }

    private fun showProfilesDialog() {
        // We don't want to show more than one profile dialog
        if (profileDialogFragment != null) return

        val dialog = ProfileDialogFragment(getCurrentFragmentCompat(activity))
        profileDialogFragment = dialog
        // The dialog reports the chosen profile back through onSelectedProfile.
        dialog.callback = this
        dialog.show(activity.supportFragmentManager, "ProfileDialogFragment")
        dialog.setOnDismissListener {
            profileDialogFragment = null
        }
    }

    override fun onSelectedProfile(isSameProfile: Boolean, selectedProfile: String?) {
        if (EventsBus.getInstance().hasListeners(EventType.UN_MUTE_PLAY_BACKGROUND)) {
            EventsBus.getInstance().notifyEvent(EventType.UN_MUTE_PLAY_BACKGROUND)
        }

        // The same profile clears the deep link channel stored for the next adult launch. Any
        // other profile switches profile.
        if (isSameProfile) {
            ConfigurationManager.getInstance().setDeepLinkChannelOnNextAdultLaunch(null)
        } else {
            activity.switchProfile()
        }
    }
}
