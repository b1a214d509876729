/*
 * Each broadcast submits a one-off background task that fetches a client token (passing true) and
 * schedules the next refresh.
 */
package com.zenbezo.yestv.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.utils.extensions.scheduleNextRefreshClientToken
import com.zenbezo.yestvsdk.managers.UserProfileManager
import java.util.concurrent.Executors

class RefreshClientTokenReceiver : BroadcastReceiver() {

    companion object {
        const val REQ_CODE = 655
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        val executor = Executors.newSingleThreadExecutor()
        executor.submit {

            // The task does both only while the app is in the foreground; in the background
            // neither runs, so this refresh chain stops here.
            if (YTVApp.isAppInForeground()) {
                UserProfileManager.getInstance().getClientToken(true)
                context?.scheduleNextRefreshClientToken()
            }
        }
        // shutdown lets the submitted task finish without waiting, so onReceive returns before the
        // token work completes.
        executor.shutdown()
    }
}
