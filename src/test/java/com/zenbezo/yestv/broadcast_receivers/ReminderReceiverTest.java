package com.zenbezo.yestv.broadcast_receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import androidx.test.platform.app.InstrumentationRegistry;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.managers.PlayerManager;
import com.zenbezo.yestv.managers.ReminderManager;
import com.zenbezo.yestv.models.ReminderItem;
import com.zenbezo.yestv.utils.SettingsManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** B1 and B2: a reminder pops up before its show, and "later" switches to its channel when the show starts. */
public class ReminderReceiverTest extends TvTest {

  @Test
  public void reminderPopsUpBeforeTheShowAndLaterSwitchesToItsChannelAtTheStart() {
    signIn();
    long start = System.currentTimeMillis() + 20 * 60_000;
    ReminderManager.getInstance().setReminder(new ReminderItem("ev-drama-1", "The Show", "", "ch-drama", start));

    ScheduledAlarm reminder = AppAlarms.alarmFor(ReminderReceiver.class);
    assertEquals("due five minutes before the show (the default setting)", start - 5 * 60_000, reminder.triggerAtTime);
    AppAlarms.fire(reminder);
    tv.settle(1000);
    assertTrue(tv.texts(), tv.texts().contains("The Show"));

    tv.press("DPAD_CENTER"); // "later", focused
    tv.settle(1000);
    assertFalse(tv.texts().contains("The Show"));
    ScheduledAlarm autoPlay = AppAlarms.alarmFor(ReminderReceiver.class);
    assertEquals(start, autoPlay.triggerAtTime);
    AppAlarms.fire(autoPlay);
    tv.settle(3000);
    assertEquals("ch-drama", PlayerManager.getInstance().getCurrentChannel());
  }

  /** Shows the reminder popup of a show 20 minutes away. */
  private void popUpReminder() {
    signIn();
    ReminderManager.getInstance().setReminder(new ReminderItem("ev-drama-1", "The Show", "", "ch-drama", System.currentTimeMillis() + 20 * 60_000));
    AppAlarms.fire(AppAlarms.alarmFor(ReminderReceiver.class));
    tv.settle(1000);
    assertTrue(tv.texts(), tv.texts().contains("The Show"));
  }

  /** With "go to the scheduled show" on, "cancel" before the popup times out leaves no auto-play behind. */
  @Test
  public void cancelBeforeThePopupTimesOutLeavesNoAutoPlay() {
    SettingsManager.getInstance().setGoToScheduledShow(true);
    popUpReminder();
    tv.press("DPAD_CENTER"); // "cancel", focused
    tv.settle(6000); // past the popup's 5 seconds
    assertNull(AppAlarms.alarmFor(ReminderReceiver.class));
  }

  /** The popup timing out while the app is in the background closes it without ending the app. */
  @Test
  public void popupTimingOutInTheBackgroundClosesIt() {
    popUpReminder();
    Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
    instrumentation.callActivityOnPause(tv.top());
    instrumentation.callActivityOnStop(tv.top());
    tv.settle(6000);
    instrumentation.callActivityOnStart(tv.top());
    instrumentation.callActivityOnResume(tv.top());
    tv.settle(1000);
    assertFalse(tv.texts().contains("The Show"));
  }
}
