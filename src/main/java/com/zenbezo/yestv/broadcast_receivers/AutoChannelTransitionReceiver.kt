/*
 * Shows a long toast saying to move to the scheduled channel on every broadcast, without reading
 * the intent.
 */
package com.zenbezo.yestv.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.zenbezo.yestv.YTVApp

class AutoChannelTransitionReceiver() : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Toast.makeText(YTVApp.appContext, "Move to Scheduled channel", Toast.LENGTH_LONG).show()
    }
}
