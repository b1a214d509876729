/*
 * Turns the broadcast into a SHOW_EOF_SLEEP_DIALOG event on the event bus, with no payload.
 */
package com.zenbezo.yestv.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus

class EOFSleepReceiver() : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The event is sent only when a listener is registered; otherwise the broadcast is
        // dropped.
        if (EventsBus.getInstance()?.hasListeners(EventType.SHOW_EOF_SLEEP_DIALOG) == true) {
            EventsBus.getInstance()?.notifyEvent(EventType.SHOW_EOF_SLEEP_DIALOG)
        }
    }
}
