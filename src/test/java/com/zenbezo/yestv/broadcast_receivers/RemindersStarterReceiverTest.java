/*
 * Tests that a boot broadcast re-arms stored reminders. Three reminders are written to shared
 * preferences for the adult profile, then the boot intent is delivered on the main looper. Only
 * the reminder whose popup, five minutes before its start, is still ahead gets a ReminderReceiver
 * alarm. FreshAppRunner gives this test a sandbox of its own, so no alarms or reminders from other
 * tests remain.
 */
package com.zenbezo.yestv.broadcast_receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.zenbezo.yestv.host.FreshAppRunner;
import com.zenbezo.yestv.managers.DataManager;
import com.zenbezo.yestv.managers.YTVProfileManager;
import com.zenbezo.yestv.models.ReminderItem;
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** B3: after a boot the stored reminders whose popup time is still ahead get their alarms again. */
@RunWith(FreshAppRunner.class)
public class RemindersStarterReceiverTest {

  /**
   * Writes a reminder with an explicit id on channel ch-news, using the content id as its title as
   * well.
   */
  private static void stored(int id, String contentId, long start) {
    ReminderItem item = new ReminderItem(contentId, contentId, "", "ch-news", start);
    item.setId(id);
    YTVAppSharedPrefsManager.getInstance().addReminder(item);
  }

  @Test
  public void bootReArmsTheStoredRemindersWhosePopupIsStillAhead() {
    YTVProfileManager.getInstance().activeUserId = "pr-adult"; // the profile that set the reminders
    long now = System.currentTimeMillis();
    // Start 30 minutes ahead puts the popup at 25 minutes ahead, so this one is re-armed. Start 2
    // minutes ahead puts the popup 3 minutes in the past, and start a minute ago means the show
    // has begun.
    stored(1, "ev-later", now + 30 * 60_000);
    stored(2, "ev-soon", now + 2 * 60_000); // its popup, five minutes before, is already past
    stored(3, "ev-over", now - 60_000);

    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(DataManager.getInstance().isFromDeviceBoot());
    List<ScheduledAlarm> alarms = AppAlarms.alarmsFor(ReminderReceiver.class);
    assertEquals(1, alarms.size());
    // The expected value is 30 minutes minus 5, taken from the stored start and not from the boot
    // time.
    assertEquals(now + 25 * 60_000, alarms.get(0).triggerAtTime);
  }
}
