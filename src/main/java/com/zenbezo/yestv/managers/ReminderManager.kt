/*
 * Schedules and cancels show reminders through the system AlarmManager, using one shared instance
 * built from the application context. setReminder saves the item in shared preferences, records
 * its id, and arms a broadcast to ReminderReceiver that carries the marshalled item and fires a
 * configured number of minutes before the show. setAutoPlayReminder arms a second broadcast at the
 * start time itself that carries only the channel id. cancelReminder deletes the saved item, then
 * cancels the alarm by rebuilding a PendingIntent that matches the one armed earlier, using the
 * stored request code.
 */
package com.zenbezo.yestv.managers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.broadcast_receivers.ReminderReceiver
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.models.ReminderItem
import com.zenbezo.yestv.utils.ParcelableUtil
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.views.YTVNotificationToast

class ReminderManager private constructor() {
    private var alarmManager: AlarmManager? = null

    init {
        // YTVApp.appContext must be set before the companion is first touched; otherwise the !!
        // throws while the singleton is being built.
        alarmManager = YTVApp.appContext!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    fun setReminder(reminderItem: ReminderItem) {
        YTVAppSharedPrefsManager.getInstance().addReminder(reminderItem)
        setNewReminderId(reminderItem.id)
        val serializedReminderItem = ParcelableUtil.marshall(reminderItem)
        val intent = Intent(YTVApp.appContext, ReminderReceiver::class.java)
        intent.putExtra(REMINDER_ITEM_KEY, serializedReminderItem)
        // The reminder id is the request code, so reminders with different ids get separate
        // PendingIntents that can be cancelled one by one.
        val pendingIntent = PendingIntent.getBroadcast(
            YTVApp.appContext,
            reminderItem.id,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        pendingIntent?.let {
            setAlarm(it, reminderItem.startDateTime)
        }

        YTVNotificationToast(YTVApp.appContext, NotificationType.SET_SHOW_REMINDER).show()
    }

    fun setAutoPlayReminder(reminderItem: ReminderItem) {
        val intent = Intent(YTVApp.appContext, ReminderReceiver::class.java)
        intent.putExtra(REMINDER_AUTO_PLAY_ITEM_KEY, reminderItem.channelId)
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras,
        // here the channel id.
        val pendingIntent = PendingIntent.getBroadcast(
            YTVApp.appContext,
            reminderItem.id,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // No lead time is subtracted here, and the alarm is always inexact, so it may fire
        // somewhat after the start time.
        alarmManager?.set(AlarmManager.RTC_WAKEUP, reminderItem.startDateTime, pendingIntent)
    }

    fun cancelReminder(reminderId: String) {
        removeReminderItem(reminderId)
        cancelReminderAlarmManager(reminderId)
        YTVNotificationToast(YTVApp.appContext, NotificationType.REMOVED_SHOW_REMINDER).show()
    }

    fun removeReminderItem(reminderId: String) {
        YTVAppSharedPrefsManager.getInstance().removeReminderItem(reminderId)
    }

    private fun setAlarm(pendingIntent: PendingIntent, startTime: Long) {
        val settingsManager = SettingsManager.getInstance()
        // Converts the minutes setting to milliseconds: with 5 minutes, 5 × 1000 × 60 = 300000 ms,
        // so a show starting at T alarms at T − 300000.
        val reminderPeriodBeforeShowInMillis =
            settingsManager.reminderPeriodBeforeShow * 1000 * 60.toLong()
        val alarmTimeInMillis = startTime - reminderPeriodBeforeShowInMillis

        alarmManager?.let {
            // From Android 12 on, exact alarms need permission; without it this falls back to
            // inexact set, which the system may deliver late, instead of calling setExact, which
            // would throw.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (it.canScheduleExactAlarms()) {
                    it.setExact(AlarmManager.RTC_WAKEUP, alarmTimeInMillis, pendingIntent)
                } else {
                    it.set(AlarmManager.RTC_WAKEUP, alarmTimeInMillis, pendingIntent)
                }
            } else {
                it.set(AlarmManager.RTC_WAKEUP, alarmTimeInMillis, pendingIntent)
            }
        }
    }

    private fun cancelReminderAlarmManager(reminderId: String) {
        // PendingIntent matching ignores extras, so this extra-less intent with the stored request
        // code matches the one armed in setReminder, and cancel removes that alarm.
        val notificationIdToCancel = YTVAppSharedPrefsManager.getInstance().getReminderId(reminderId)
        val intent = Intent(YTVApp.appContext, ReminderReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            YTVApp.appContext,
            notificationIdToCancel,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        alarmManager?.cancel(pendingIntent)
    }

    /**
     * A single fixed key is used, so each new reminder overwrites the id stored for the previous
     * one.
     */
    private fun setNewReminderId(newReminderId: Int) {
        YTVAppSharedPrefsManager.getInstance().putInt(
            "prefs_new_reminder_id",
            newReminderId
        )
    }

    companion object {
        /**
         * Created eagerly when the companion class is initialised, which is when the appContext
         * requirement applies.
         */
        @JvmField
        val instance = ReminderManager()

        @JvmStatic
        fun getInstance(): ReminderManager = instance
        /**
         * Extra keys under which the broadcasts carry the marshalled reminder item or the
         * auto-play channel id.
         */
        const val REMINDER_ITEM_KEY = "reminder_item_key"
        const val REMINDER_AUTO_PLAY_ITEM_KEY = "reminder_auto_play_item_key"
    }
}
