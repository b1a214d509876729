/*
 * Broadcast receiver for the kids timer that forwards the event to the app's event bus and then
 * stops the timer through TimerManager.
 */
package com.zenbezo.yestv.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenbezo.yestv.eventbus.EventType;
import com.zenbezo.yestv.eventbus.EventsBus;
import com.zenbezo.yestv.managers.TimerManager;

//when the kids timer ends, we notify the listeners and cancel the timer
public class TimerKidsReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (EventsBus.Companion.getInstance().hasListeners(EventType.KIDS_TIMER))
        {
            EventsBus.Companion.getInstance().notifyEvent(EventType.KIDS_TIMER);
        }

        // Runs whether or not anyone listened, so the timer is cancelled even with no subscribers.
        TimerManager.getInstance().cancelTimer();
    }
}
