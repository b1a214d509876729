package com.zenbezo.yestv.broadcast_receivers;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The alarms the app has set, for the background job tests. Robolectric's ShadowAlarmManager stands
 * in for the device's alarm service: it keeps the alarms the app sets and fires one when asked, as
 * the device does at its time.
 */
public final class AppAlarms {
  private AppAlarms() {}

  private static ShadowAlarmManager alarms() {
    return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
  }

  /** The app's pending alarms that broadcast to the receiver, soonest first. */
  public static List<ScheduledAlarm> alarmsFor(Class<?> receiver) {
    List<ScheduledAlarm> found = new ArrayList<>();
    for (ScheduledAlarm a : alarms().getScheduledAlarms()) {
      if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) found.add(a);
    }
    return found;
  }

  /** The app's soonest pending alarm that broadcasts to the receiver, or null. */
  public static ScheduledAlarm alarmFor(Class<?> receiver) {
    List<ScheduledAlarm> found = alarmsFor(receiver);
    return found.isEmpty() ? null : found.get(0);
  }

  /** Fires the alarm as the device does when its time comes. */
  public static void fire(ScheduledAlarm alarm) {
    alarms().fireAlarm(alarm);
  }
}
