/*
 * Re-arms the stored reminders on each broadcast it receives, and on BOOT_COMPLETED also sets
 * DataManager's isFromDeviceBoot flag.
 */
package com.zenbezo.yestv.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.ReminderManager
import com.zenbezo.yestv.utils.Consts
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager

class RemindersStarterReceiver() : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        if (intent?.getAction() == Intent.ACTION_BOOT_COMPLETED) {
            //mark that the app was started by a device boot
            DataManager.getInstance().isFromDeviceBoot = true
        }
        //reschedule the stored reminders
        YTVAppSharedPrefsManager.getInstance()?.getAllReminders()?.forEach {
            val timeUntilReminder = it.startDateTime - System.currentTimeMillis()
            // A reminder is rescheduled only if it starts at least reminderPeriodBeforeShow
            // minutes from now. With a 5-minute period, one starting in 3 minutes or already past
            // is skipped.
            if (timeUntilReminder > 0 && timeUntilReminder >= (SettingsManager.getInstance().reminderPeriodBeforeShow * Consts.TIMES.ONE_MINUTE).toLong()) {
                ReminderManager.getInstance()?.setReminder(it)
            }
        }
    }
}
