/*
 * Steps through a list of screen savers one item per call and wraps to the first item after the
 * last. On the first wrap only, it logs a sessions analytics event that carries the list size. The
 * position and the sent flag persist between calls, so one instance tracks one run.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.screen_saver_dialog

import android.os.Bundle
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class ScreenSaverDialogFragmentModel {
    var screenSaverPosition = -1
    private var hasSentScreenSaverSessionsAnalytic = false


    /**
     * With three items and the initial position of -1, calls return indices 0, 1 and 2, then wrap
     * to 0 and log "3". An empty list takes the wrap branch at once, logs "0" and returns null.
     */
    fun getNextScreenSaver(screenSavers: List<YTVContent>): YTVContent? {
        if (screenSaverPosition < screenSavers.size - 1) {
            screenSaverPosition++
        }else{
            // wrapped around: one full session has been shown
            screenSaverPosition = 0
            if(!hasSentScreenSaverSessionsAnalytic){
                logScreenSaverSessionsEvent(screenSavers.size)
                hasSentScreenSaverSessionsAnalytic = true
            }
        }
        return screenSavers.getOrNull(screenSaverPosition)
    }
    private fun logScreenSaverSessionsEvent(screenSaverListSize: Int) {
        val bundle = Bundle()
        val activeUserProfile = YTVProfileManager.getInstance().activeUserProfile
        val profileType = activeUserProfile?.userProfileSettings?.profileType

        bundle.putString("profile_type", profileType)
        bundle.putString(
            "value",
            screenSaverListSize.toString()
        )

        AnalyticsManager.getInstance().logEvent("screensaver_sessions",bundle)
    }

}
