/*
 * Runs a kids viewing timer that ends with a broadcast to TimerKidsReceiver, fired by an exact
 * wake-up alarm. The on flag, start time and length in minutes are kept in shared preferences, so
 * isTimerOn and getTimeLeft read stored values rather than fields. setTimer writes these values
 * and then schedules the alarm. cancelTimer clears the flag and length and cancels the same
 * PendingIntent, which is built once in the constructor.
 */
package com.zenbezo.yestv.managers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.broadcast_receivers.TimerKidsReceiver;
import com.zenbezo.yestv.utils.Consts;
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager;

import java.util.Objects;

public class TimerManager {

    private static final TimerManager ourInstance = new TimerManager();
    /**
     * Request code for the broadcast PendingIntent. Scheduling and cancelling both use the single
     * PendingIntent built with this code, so cancel targets the alarm that was set.
     */
    public static final int TIMER_ALARM_MANAGER_ID = 1234 ;

    public static TimerManager getInstance() {
        return ourInstance;
    }

    private AlarmManager alarmManager = null;
    private PendingIntent pendingIntent = null;

    /**
     * Runs when the class is initialised on the first getInstance, so the app context must already
     * be available at that point.
     */
    private TimerManager() {
        alarmManager = (AlarmManager) YTVApp.Companion.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(YTVApp.Companion.getAppContext(), TimerKidsReceiver.class);

        pendingIntent = PendingIntent.getBroadcast(YTVApp.Companion.getAppContext(), TIMER_ALARM_MANAGER_ID, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public boolean isTimerOn() {
        return YTVAppSharedPrefsManager.getInstance().getBoolean("PREFS_KIDS_TIMER_ON");
    }

    /**
     * The preferences are written even when the alarm cannot be scheduled. In that case the system
     * settings screen opens, and no alarm exists until setTimer runs again.
     */
    public void setTimer(int minutes) {
        YTVAppSharedPrefsManager.getInstance().putBoolean("PREFS_KIDS_TIMER_ON", true);
        YTVAppSharedPrefsManager.getInstance().putLong("PREFS_KIDS_TIME_START_TIME", System.currentTimeMillis());
        YTVAppSharedPrefsManager.getInstance().putInt("PREFS_KIDS_TIME_AMOUNT", minutes);
        setTimerAlarmManager(minutes);
    }

    public void cancelTimer() {
        YTVAppSharedPrefsManager.getInstance().putBoolean("PREFS_KIDS_TIMER_ON", false);
        YTVAppSharedPrefsManager.getInstance().putInt("PREFS_KIDS_TIME_AMOUNT", 0);
        cancelTimerAlarmManager();
    }

    /**
     * Elapsed time is counted in whole Consts.TIMES.ONE_MINUTE units and truncated. For example,
     * an amount of 30 with 12 whole units passed gives "18". Once the length is exceeded the
     * result goes below zero and is returned as it is.
     */
    public String getTimeLeft() {
        long startTime = YTVAppSharedPrefsManager.getInstance().getLong("PREFS_KIDS_TIME_START_TIME");
        int timePassedMinutes = (int)((System.currentTimeMillis() - startTime)/Consts.TIMES.ONE_MINUTE);
        int timeLeft = YTVAppSharedPrefsManager.getInstance().getInt("PREFS_KIDS_TIME_AMOUNT") - timePassedMinutes;

        return String.valueOf(timeLeft);
    }

    private void setTimerAlarmManager(int minutes) {
        // The trigger is an absolute wall-clock time, now plus the length, to match RTC_WAKEUP.
        long startTime = System.currentTimeMillis() + minutes * Consts.TIMES.ONE_MINUTE;

        // When the check fails, the user is sent to the exact-alarm settings and nothing is
        // scheduled on this call.
        if (canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
        } else {
            requestScheduleExactAlarmPermission();
        }
    }

    public boolean canScheduleExactAlarms() {
        boolean canSchedule = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Before Android 12 (API level 31), exact alarms are always allowed.
            canSchedule = true;
        } else {
            // On Android 12 and above, check if the user has allowed exact alarms.
            canSchedule = alarmManager.canScheduleExactAlarms();
        }

        return canSchedule;
    }

    /**
     * This is reached from setTimerAlarmManager only when canScheduleExactAlarms is false, which
     * happens only on API S and above, as the annotation requires. FLAG_ACTIVITY_NEW_TASK is
     * needed because the activity is started from the application context rather than from an
     * activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public void requestScheduleExactAlarmPermission() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context appContext = YTVApp.Companion.getAppContext();
        Objects.requireNonNull(appContext);
        appContext.startActivity(intent);
    }

    public void cancelTimerAlarmManager() {
        alarmManager.cancel(pendingIntent);
    }
}
