/*
 * Schedules and cancels a one-shot wake-up alarm that broadcasts to EOFSleepReceiver after a delay
 * from the configuration, using the night or day timer depending on the current time. Both methods
 * build the PendingIntent with the same request code and intent, so cancel matches the alarm that
 * was set.
 */
package com.zenbezo.yestv.managers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.broadcast_receivers.EOFSleepReceiver
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import java.util.Calendar

class EOFSleepManager private constructor() {

    private val receiver: Class<EOFSleepReceiver> = EOFSleepReceiver::class.java
    private var alarmManager: AlarmManager? = null
    private var intent: Intent? = null

    init {
        // Runs when the single instance is created, so YTVApp.appContext must already be set or
        // the !! throws.
        alarmManager = YTVApp.appContext!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        intent = Intent(YTVApp.appContext, EOFSleepReceiver::class.java)
    }

    fun setSleepReminderAlarm(){
        val pendingIntent = PendingIntent.getBroadcast(
            YTVApp.appContext,
            SLEEP_ALARM_MANAGER_ID, intent ?: Intent(YTVApp.appContext, receiver),
            PendingIntent.FLAG_IMMUTABLE)

        // The delay is in ms counted from now; for example, a day timer of 3600000 puts the alarm
        // one hour ahead.
        val timeInFuture: Long = if (TimeUtils.isNightTime(Calendar.getInstance())){
            ConfigurationManager.getInstance().sleepNightTimer
        }else{
            ConfigurationManager.getInstance().sleepDayTimer
        }
        val remindTimeRemaining = System.currentTimeMillis() + timeInFuture

        // When idle state is not allowed, nothing is scheduled and any earlier alarm stays in
        // place; setting again with the same PendingIntent replaces the earlier one.
        if (SettingsManager.getInstance().isAllowIdleStateInApp){
            alarmManager?.set(
                AlarmManager.RTC_WAKEUP,
                remindTimeRemaining, pendingIntent)
        }
    }

    fun cancelSleepReminderAlarm(){
        val pendingIntent = PendingIntent.getBroadcast(
            YTVApp.appContext,
            SLEEP_ALARM_MANAGER_ID, intent ?: Intent(YTVApp.appContext, receiver),
            PendingIntent.FLAG_IMMUTABLE)

        alarmManager?.cancel(pendingIntent)
    }

    companion object {
        const val SLEEP_ALARM_MANAGER_ID: Int = 1111
        private val instance = EOFSleepManager()

        fun getInstance(): EOFSleepManager {
            return instance
        }
    }

}
