/*
 * Turns remote-control key events into digit-based channel zapping through an on-screen numeric
 * keypad. remoteButtonClicked tries the OK handler, then back or arrow, then digits, in that
 * order. A digit opens or extends the keypad and restarts a 3-second coroutine that submits the
 * entered channel. OK submits at once, while back or an arrow closes the keypad without
 * submitting. OK and back handling act only while the keypad's alpha is exactly 1, and hiding sets
 * it to 0. numericKeyboardJob is the single pending auto-submit shared by the open, submit and
 * hide paths, and a listener hears each open and dismissal.
 */
package com.zenbezo.yestv.managers

import android.view.KeyEvent
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zenbezo.architecture.navigation.activity.OABaseActivity
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentPlayerBinding
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragment
import com.zenbezo.yestv.ui.fragments.radio.RadioFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.extensions.changeChannel
import com.zenbezo.yestv.utils.extensions.dismissDialogFragments
import com.zenbezo.yestv.utils.extensions.fadeIn
import com.zenbezo.yestv.utils.extensions.hideChannelViewInterruptingViews
import com.zenbezo.yestv.utils.extensions.isQuickActionKeyboardOpen
import com.zenbezo.yestv.utils.extensions.isQuickActionOpen
import com.zenbezo.yestv.utils.extensions.recentChannelId
import com.zenbezo.yestv.views.TabsWidthState
import com.zenbezo.yestv.views.TopViewVisibilityChange
import com.zenbezo.yestv.views.YTVNumericKeypadView
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NumericKeyboardHelper(
    private val numericKeypad: YTVNumericKeypadView,
    val activity: FragmentActivity
) {
    /**
     * The pending auto-submit coroutine; each new digit cancels and replaces it, so the 3-second
     * wait restarts from the last key press.
     */
    private var numericKeyboardJob: Job? = null

    var stateListener: NumericKeyboardStateListener? = null

    /**
     * Resolved on every read by following the activity's top fragment to its current child and
     * taking the swimlane wrapper's tab width state; it is null if any step is not the expected
     * type.
     */
    private val tabsWidthState: TabsWidthState?
        get() = (activity as? OABaseActivity<*>)?.topCurrentFragment?.let {
            (it as? TopLevelFragment)?.currentFragment?.let {
                (it as? SwimlaneWrapperFragment)?.let { swimConfigFragment -> swimConfigFragment.tabsWidthState }
            }
        }

    /**
     * Returns true when the event was consumed. Because the handlers run in order, OK and the
     * arrows are treated as keypad actions while the keypad is open, before any digit check.
     */
    fun remoteButtonClicked(event: KeyEvent?, currentFragment: Fragment?): Boolean {
        if (okButtonClicked(event, currentFragment)) {
            return true
        } else if (backOrArrowButtonClicked(event)) {
            return true
        } else if (numberClicked(event, currentFragment)) {
            return true
        }

        return false
    }

    private fun okButtonClicked(
        event: KeyEvent?,
        currentFragment: Fragment?
    ): Boolean {
        // Only a fully shown keypad reacts, so during a partial fade the center key falls through
        // to the other handlers.
        if (numericKeypad.alpha == 1f && event?.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Key down and key up are both consumed so neither reaches other views, but submitting
            // happens only on key up.
            if (event.action == KeyEvent.ACTION_UP) {
                submitNumericKeypad(numericKeypad, currentFragment)
                stateListener?.onNumericKeyboardDismissed()

                hideNumericKeypadView()
            }
            return true
        }

        return false
    }

    private fun backOrArrowButtonClicked(event: KeyEvent?): Boolean {
        // Back and every arrow close the keypad without submitting, and hideNumericKeypadView
        // discards the typed digits through resetChannel.
        if (numericKeypad.alpha == 1f && (event?.keyCode == KeyEvent.KEYCODE_BACK || event?.keyCode == KeyEvent.KEYCODE_DPAD_UP || event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN || event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            if (event.action == KeyEvent.ACTION_UP) {
                hideNumericKeypadView()
            }
            return true
        }

        return false
    }

    /**
     * Cancels the pending auto-submit first so it cannot fire after the keypad is hidden, then
     * clears the entered digits and makes the view transparent.
     */
    fun hideNumericKeypadView() {
        numericKeyboardJob?.cancel()
        numericKeypad.resetChannel()
        numericKeypad.alpha = 0f
        stateListener?.onNumericKeyboardDismissed()
    }

    /**
     * Both the visibility flag and a nonzero alpha are needed, so a view that is visible but fully
     * transparent counts as hidden.
     */
    fun isNumericKeypadVisible(): Boolean {
        return numericKeypad.isVisible && numericKeypad.alpha > 0
    }

    private fun numberClicked(event: KeyEvent?, currentFragment: Fragment?): Boolean {
        // KeyEvent.getNumber yields 0 for keys with no number or symbol, so any key that maps to
        // one is treated as a keypad entry.
        if (event != null && event.number.code > 0) {
            if (event.action == KeyEvent.ACTION_UP) {
                // While a quick action screen is open, digits go to its keyboard only if that
                // keyboard is open and are swallowed otherwise; the channel keypad never opens in
                // that case.
                if (activity.isQuickActionOpen()) {
                    if (activity.isQuickActionKeyboardOpen()) {
                        (activity.supportFragmentManager.fragments.last() as? QuickActionFragment)?.dispatchKeyEvent(
                            event
                        )
                    }
                } else {
                    activeNumericKeypad(event, currentFragment)
                }
            }
            return true
        }

        return false
    }

    /**
     * Hides the player's channel banner before showing the keypad, then (re)arms the 3-second
     * auto-submit.
     */
    private fun activeNumericKeypad(
        event: KeyEvent,
        currentFragment: Fragment?
    ) {
        hideChannelTopView(currentFragment)
        openNumericKeypad(event)

        switchChannel(currentFragment)
    }

    private fun switchChannel(currentFragment: Fragment?) {
        numericKeyboardJob?.cancel()

        // Runs in the activity's lifecycle scope, so it is cancelled if the activity is destroyed
        // first. Example: with 1 then 2 pressed a second apart, the second press cancels the first
        // job, and the channel is submitted 3 s after the 2.
        numericKeyboardJob = activity.lifecycleScope.launch {
            delay(3000)
            submitNumericKeypad(numericKeypad, currentFragment)
            stateListener?.onNumericKeyboardDismissed()

            hideNumericKeypadView()
        }
    }

    private fun openNumericKeypad(event: KeyEvent) {
        stateListener?.onNumericKeyboardOpen()

        numericKeypad.initNumericKeypadUI(event.number)
        numericKeypad.run {
            // Fades in only from fully hidden, so further digits typed while the keypad is open do
            // not replay the animation.
            if (alpha == 0f) {
                fadeIn(100)
            }
        }

        hideTopInterruptingViews()
        matchToTabsWidthState()
    }

    /**
     * Only the WIDE state changes the layout; other states or a null state leave it as it is.
     */
    private fun matchToTabsWidthState() {
        tabsWidthState?.let { widthState ->
            when (widthState) {
                TabsWidthState.WIDE -> {
                    numericKeypad.setWideMenuUI()
                }
                else -> {}
            }
        }
    }

    /**
     * Acts only on the player screen, where it cancels the banner's pending job and hides the
     * banner so it does not overlap the keypad.
     */
    private fun hideChannelTopView(currentFragment: Fragment?) {
        (currentFragment as? PlayerFragment)?.run {
            channelTopViewJob?.cancel()
            (this.viewDataBinding as FragmentPlayerBinding).channelTopView.setChannelTopViewVisibility(
                TopViewVisibilityChange.Gone
            )
        }
    }

    private fun submitNumericKeypad(
        view: YTVNumericKeypadView,
        currentFragment: Fragment?
    ) {
        // If the keypad resolved no channel, nothing plays, but the keypad is still reset and
        // hidden below.
        view.channel?.let { channel ->
            when (currentFragment is RadioFragment) {
                true -> {
                    // On the radio screen, back is pressed before the new channel plays.
                    activity.onBackPressed()
                }
                else -> {

                }
            }

            var switchToChannel = false
            // On the player in LINEAR mode, the channel switches only if its id differs, so typing
            // the channel already playing does nothing. Other play types and other screens always
            // switch.
            if (currentFragment is PlayerFragment) {
                (currentFragment as? PlayerFragment)?.let { playerFragment ->
                    if (playerFragment.playType == PlayType.LINEAR) {
                        if (channel.id != playerFragment.playId) {
                            switchToChannel = true
                        }
                    } else {
                        switchToChannel = true
                    }
                }
            } else {
                switchToChannel = true
            }

            if (switchToChannel) {
                playChannel(channel)
            }
        }

        view.resetChannel()
        view.alpha = 0f
    }

    /**
     * The last channel is recorded from recentChannelId before currentChannel is set to the new
     * id. Dialogs are dismissed and the zap is logged, and the actual change follows 200 ms later
     * on the main handler.
     */
    private fun playChannel(channel: YTVChannel) {
        YTVContentManager.instance.onEpgRefreshTriggered()
        DataManager.instance.setLastChannel(YTVContentManager.instance.getChannelById(recentChannelId))

        PlayerManager.getInstance().currentChannel = channel.id
        activity.dismissDialogFragments()

        AnalyticsManager.instance.logRCUChangeChannel(
            "RCU_zapping_digits", channel
        )

        // mainHandler is nullable; when it is null nothing is posted and the channel does not
        // change.
        YTVApp.mainHandler?.postDelayed({
            activity.changeChannel(channel)
        }, 200)
    }

    private fun hideTopInterruptingViews() {
        activity.hideChannelViewInterruptingViews()
    }
}
