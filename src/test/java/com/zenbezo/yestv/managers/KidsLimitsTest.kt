/*
 * Tests the kids watch-time timer and the night block check. The timer is checked through
 * Robolectric's shadow of the app's AlarmManager: the scheduled alarm, its target receiver and its
 * trigger time are read there. The night limits are checked by moving the JVM's default time zone
 * so that the wall clock reads a chosen hour. The zone is put back after each test.
 */
package com.zenbezo.yestv.managers

import android.app.AlarmManager
import android.content.Context
import android.provider.Settings
import com.zenbezo.yestv.broadcast_receivers.TimerKidsReceiver
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.zenbezo.yestv.host.FreshAppRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** The kids watch-time timer and the night viewing limits. */
@RunWith(FreshAppRunner::class) // TimerManager keeps the AlarmManager of the app it started in
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class KidsLimitsTest {
    /**
     * Saved before any test changes it, because clockAt replaces the default zone for the whole
     * JVM.
     */
    private val zone = TimeZone.getDefault()
    /**
     * A getter, so every read uses the current test's application.
     */
    private val alarms get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun theTimerSetsAnExactAlarmCountsWholeMinutesAndCancels() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val timer = TimerManager.getInstance()
        timer.setTimer(30)
        assertTrue(timer.isTimerOn)
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(TimerKidsReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        // The alarm must fall within 5 s of 30 minutes from now.
        assertEquals(30 * 60_000.0, (alarm.triggerAtTime - System.currentTimeMillis()).toDouble(), 5_000.0)
        // two and a half minutes later the page shows 28 minutes left
        YTVAppSharedPrefsManager.getInstance().putLong("PREFS_KIDS_TIME_START_TIME", System.currentTimeMillis() - 150_000)
        // The start time is moved 150 000 ms back, so 30 − 2.5 = 27.5 minutes remain, shown as the
        // whole number 28.
        assertEquals("28", timer.timeLeft)
        timer.cancelTimer()
        assertFalse(timer.isTimerOn)
        assertNull(alarms.nextScheduledAlarm)
    }

    @Test
    fun withoutExactAlarmsTheTimerAsksForThePermissionInstead() {
        // Without the exact-alarm permission, no alarm is set and the system screen asking for
        // that permission is started instead.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        TimerManager.getInstance().setTimer(15)
        assertNull(alarms.nextScheduledAlarm)
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }

    /** The TV's clock at [hour]:[minute] (the default time zone moved so that it shows that time). */
    private fun clockAt(hour: Int, minute: Int) {
        // Minutes since UTC midnight; at 14:10 UTC this is 850.
        val utc = (System.currentTimeMillis() / 60_000 % (24 * 60)).toInt()
        // Adding a full day before % keeps the value non-negative. For 21:30 at 850 it gives (1290
        // − 850 + 1440) % 1440 = 440.
        var offset = (hour * 60 + minute - utc + 24 * 60) % (24 * 60)
        // Offsets beyond 12 h turn negative. For 3:00 at 850, (180 − 850 + 1440) % 1440 = 770
        // becomes −670.
        if (offset > 12 * 60) offset -= 24 * 60
        TimeZone.setDefault(SimpleTimeZone(offset * 60_000, "tv"))
    }

    /**
     * Both weekday and weekend limits get the same index, so the result does not depend on today's
     * weekday.
     */
    private fun limit(index: Int) {
        SettingsManager.getInstance().setWeekHours(index)
        SettingsManager.getInstance().setWeekendHours(index)
    }

    @Test
    fun nightLimitsBlockFromTheChosenHourUntilMorning() {
        limit(3) // 21:00
        clockAt(21, 30)
        assertTrue(TimeUtils.isKidsTimeBlock())
        // Half an hour before the limit, viewing is still allowed.
        clockAt(20, 30)
        assertFalse(TimeUtils.isKidsTimeBlock())
        // The block runs past midnight into the night and is lifted by 10:00.
        clockAt(3, 0)
        assertTrue(TimeUtils.isKidsTimeBlock())
        clockAt(10, 0)
        assertFalse(TimeUtils.isKidsTimeBlock())
        limit(0) // no limit
        clockAt(23, 0)
        assertFalse(TimeUtils.isKidsTimeBlock())
    }
}
