/*
 * Runs a one-shot idle timer that, after the configured number of minutes, notifies listeners to
 * show the screen saver. At most one timer is held at a time, and start, stop and the timer's own
 * cleanup all lock the manager, so they do not race over the timer field. A reset is a stop
 * followed by a start, which restarts the countdown from zero. The overload taking the current
 * screen lets an open dialog decide whether a reset happens.
 */
package com.zenbezo.yestv.managers

import androidx.fragment.app.Fragment
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.ui.fragments.dialogs.YTVDialogFragment
import com.zenbezo.yestv.ui.fragments.radio.RadioFragment
import com.zenbezo.yestv.utils.Consts
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import java.util.Timer
import java.util.TimerTask

class ScreenSaverManager {
    private var timer: Timer? = null
    var screenSaverAppearanceTime: Long = 0

    companion object {
        @JvmField
        val instance = ScreenSaverManager()

        @JvmStatic
        fun getInstance(): ScreenSaverManager = instance
    }

    @Synchronized
    fun startTimerForScreenSaver() {
        // A running timer is kept, so calling start twice does not extend the countdown; nothing
        // is scheduled while idle state is disallowed in settings.
        if (timer == null && SettingsManager.getInstance().isAllowIdleStateInApp)
        {
            // false makes this a non-daemon thread.
            val newTimer = Timer("ScreenSaverTimerAdults", false)
            timer = newTimer
            val timeUntilScreenSaverInMinutes =
                ConfigurationManager.getInstance().timeUntilScreensaverInMinutes
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    if (EventsBus.instance.hasListeners(EventType.SHOW_SCREEN_SAVER))
                        EventsBus.instance.notifyEvent(EventType.SHOW_SCREEN_SAVER, null)

                    // The field is cleared only if it still holds this timer; if a reset swapped
                    // in a newer one meanwhile, that newer timer keeps running.
                    synchronized(this@ScreenSaverManager) {
                        if (timer === newTimer) stopScreenSaverTimer()
                    }
                }
            }, timeUntilScreenSaverInMinutes * Consts.TIMES.ONE_MINUTE)
        }
    }

    @Synchronized
    fun stopScreenSaverTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Both branches without a dialog restart the countdown; an open dialog whose
     * shouldHandleScreenSaverReset returns false leaves the current countdown running.
     */
    fun resetScreenSaver(currentFragment: Fragment?, currentDialogFragment: YTVDialogFragment?) {
        if (currentDialogFragment != null) {
            if (currentDialogFragment.shouldHandleScreenSaverReset()) resetScreenSaver()
        } else if (currentFragment !is RadioFragment) {
            stopScreenSaverTimer()
            startTimerForScreenSaver()
        } else resetScreenSaver()
    }

    fun resetScreenSaver() {
        stopScreenSaverTimer()
        startTimerForScreenSaver()
    }
}
