package com.zenbezo.yestv.broadcast_receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.utils.TimeUtils;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.StringProvider;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** B4: while a channel plays, the sleep alarm asks "still watching?"; continuing arms it again. */
public class EOFSleepReceiverTest extends TvTest {

  @Test
  public void sleepAlarmAsksStillWatchingAndContinuingArmsItAgain() {
    signIn();
    tv.settle(5000); // the start channel plays
    ConfigurationManager config = ConfigurationManager.getInstance();
    long timer = TimeUtils.isNightTime(Calendar.getInstance()) ? config.getSleepNightTimer() : config.getSleepDayTimer();
    ScheduledAlarm sleep = AppAlarms.alarmFor(EOFSleepReceiver.class);
    assertEquals(System.currentTimeMillis() + timer, sleep.triggerAtTime, 60_000);

    AppAlarms.fire(sleep);
    tv.settle(1000);
    String title = StringProvider.getInstance().getString("kStillWatchingDayTitle");
    assertTrue(tv.texts(), tv.texts().contains(title));

    tv.press("DPAD_CENTER"); // "keep watching", focused
    tv.settle(1000);
    assertFalse(tv.texts().contains(title));
    assertTrue(AppAlarms.alarmFor(EOFSleepReceiver.class).triggerAtTime > sleep.triggerAtTime);
  }

  /** B4 by touch, as on a phone: tapping "keep watching" arms the alarm again from the answer. */
  @Test
  public void tappingKeepWatchingArmsTheAlarmAgain() {
    signIn();
    tv.settle(5000);
    AppAlarms.fire(AppAlarms.alarmFor(EOFSleepReceiver.class));
    tv.settle(1000);
    ScheduledAlarm asked = AppAlarms.alarmFor(EOFSleepReceiver.class);
    tv.settle(5000); // the viewer answers some seconds later

    assertTrue(tv.tap(tv.shown(R.id.continue_btn)));
    tv.settle(1000);
    assertFalse(tv.texts().contains(StringProvider.getInstance().getString("kStillWatchingDayTitle")));
    assertTrue(AppAlarms.alarmFor(EOFSleepReceiver.class).triggerAtTime > asked.triggerAtTime);
  }
}
