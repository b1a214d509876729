package com.zenbezo.yestv.ui.fragments.kids_timer_page

import android.app.AlarmManager
import android.content.Context
import android.provider.Settings
import com.zenbezo.yestv.managers.TimerManager
import com.zenbezo.yestv.ui.activities.kids.KidsTvTest
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.zenbezo.yestv.broadcast_receivers.TimerKidsReceiver
import com.zenbezo.yestv.ui.fragments.dialogs.KidsSleepDialogFragment
import com.zenbezo.yestvsdk.managers.StringProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class KidsTimerJobsTest : KidsTvTest() {

    /** K4: the time-limit page, 30 minutes (exact alarms asked for and allowed, then 30 again), a wrong parent code once, then the right one. */
    @Test
    fun setsAWatchTimeLimitBehindTheParentCode() {
        start("pr-kid")
        press("DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT") // along the top bar: profiles, search, Home, the timer
        assertTrue(tv.texts(), tv.texts().contains("| 30 |"))
        press("DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER") // from "no timer" (at the left end) to 30
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, tv.handedOff.last().action) // asked for exact alarms; the user allows
        assertTrue(dialogs().none { it is KidsCodeDialogFragment })
        press("DPAD_CENTER")
        assertTrue(dialogs().last() is KidsCodeDialogFragment)
        enterCode("1111")
        assertTrue(dialogs().last() is KidsCodeDialogFragment)
        assertTrue(tv.texts().contains(StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer")))
        assertFalse(TimerManager.getInstance().isTimerOn)
        enterCode("1234")
        assertTrue(dialogs().none { it is KidsCodeDialogFragment })
        assertTrue(TimerManager.getInstance().isTimerOn)
        assertEquals("30", TimerManager.getInstance().timeLeft)
        val alarms = RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        assertTrue(shadowOf(alarms).nextScheduledAlarm!!.triggerAtTime >= System.currentTimeMillis() + 29 * 60_000)
        assertTrue(page() is SwimlaneWrapperFragment)
    }

    /** K5: the alarm of a 15-minute limit goes off; the sleep screen stops viewing until the parent code. */
    @Test
    fun theTimerRunsOutAndTheSleepScreenWaitsForTheParentCode() {
        start("pr-kid")
        TimerManager.getInstance().requestScheduleExactAlarmPermission() // as the timer page asks first; the user allows
        tv.settle(500)
        TimerManager.getInstance().setTimer(15)
        val alarms = RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarm = shadowOf(alarms).scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == TimerKidsReceiver::class.java.name }
        assertEquals(15 * 60_000.0, (alarm.triggerAtTime - System.currentTimeMillis()).toDouble(), 5_000.0)
        alarm.operation!!.send() // what the system does when the alarm's time comes
        tv.settle(1500)
        assertFalse(TimerManager.getInstance().isTimerOn)
        assertTrue(dialogs().last() is KidsSleepDialogFragment)
        assertTrue(tv.texts().contains(StringProvider.getInstance().getString("kTimerFinishedBlockScreenTitle")))
        press("DPAD_CENTER")
        assertTrue(dialogs().last() is KidsCodeDialogFragment)
        enterCode("1234")
        assertTrue(dialogs().isEmpty())
    }
}
