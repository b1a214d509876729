/*
 * Handles two kinds of reminder broadcast. An auto-play key is passed to AUTO_PLAY_REMINDER
 * listeners. Otherwise a marshalled reminder is rebuilt, sent as SCHEDULED_REMINDER when it
 * belongs to the active profile, and then removed through ReminderManager.
 */
package com.zenbezo.yestv.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.ReminderManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ReminderItem
import com.zenbezo.yestv.utils.ParcelableUtil

class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A non-null auto-play key selects the first branch, and the reminder byte extra is then
        // ignored.
        val reminderAutoPlayItemKey = intent?.extras?.getString("reminder_auto_play_item_key")
        if(reminderAutoPlayItemKey  != null){
            if (EventsBus.getInstance()?.hasListeners(EventType.AUTO_PLAY_REMINDER) == true)
                EventsBus.getInstance()?.notifyEvent(EventType.AUTO_PLAY_REMINDER, reminderAutoPlayItemKey)
        }
        else {
            val reminderItemByteArray = intent?.getByteArrayExtra("reminder_item_key")
            val reminderItemParcel =
                if (reminderItemByteArray != null) ParcelableUtil.unmarshal(reminderItemByteArray) else null
            val reminderItem = (if (reminderItemParcel != null)
                ReminderItem(reminderItemParcel)
            else null) as ReminderItem

            // A reminder for another profile is not sent, but it is still removed below.
            if (reminderItem.userProfileId == YTVProfileManager.getInstance()?.getActiveUserId()) {
                if (EventsBus.getInstance()?.hasListeners(EventType.SCHEDULED_REMINDER) == true) {
                    EventsBus.getInstance()?.notifyEvent(EventType.SCHEDULED_REMINDER, reminderItem)
                }
            }
            // Removal happens whether or not the event was delivered or had listeners; a null
            // contentId leaves the reminder in place.
            reminderItem.contentId?.let {
               ReminderManager.getInstance()?.removeReminderItem(it)
            }
        }
    }
}
