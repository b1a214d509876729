/*
 * Tests the client-token refresh alarm. After sign-in the alarm is armed one refresh interval
 * ahead, and firing it fetches a new client token and arms a later alarm. A broadcast that arrives
 * while the app is in the background arms nothing.
 */
package com.zenbezo.yestv.broadcast_receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.UserProfileManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** B5: the client token is fetched again every refresh interval while the app is in the foreground. */
public class RefreshClientTokenReceiverTest extends TvTest {

  @Test
  public void refreshAlarmFetchesTheClientTokenAndArmsTheNextOne() {
    signIn();
    ScheduledAlarm refresh = AppAlarms.alarmFor(RefreshClientTokenReceiver.class);
    long interval = ConfigurationManager.getInstance().getAppRefreshInterval();
    // The 60_000 ms delta accepts a trigger time up to a minute either side of now plus the
    // interval, which covers the time spent signing in.
    assertEquals(System.currentTimeMillis() + interval, refresh.triggerAtTime, 60_000);

    // Clearing the token makes the non-null check below prove that the fired alarm fetched one,
    // since the token from sign-in is gone.
    UserProfileManager.getInstance().clientToken = null;
    AppAlarms.fire(refresh);
    // Polls at most 20 times with 500 ms of settling each, so at most 10 seconds of app clock, and
    // stops as soon as a token appears.
    for (int i = 0; i < 20 && UserProfileManager.getInstance().clientToken == null; i++) tv.settle(500);
    assertNotNull(UserProfileManager.getInstance().clientToken);
    // A trigger time later than the fired alarm's shows that the receiver armed the next alarm
    // itself.
    assertTrue(AppAlarms.alarmFor(RefreshClientTokenReceiver.class).triggerAtTime > refresh.triggerAtTime);
  }

  @Test
  public void inTheBackgroundTheAlarmEndsTheRefreshChain() throws InterruptedException {
    YTVApp.isAppInForeground = false;
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), RefreshClientTokenReceiver.class));
    shadowOf(Looper.getMainLooper()).idle();
    // After the looper delivers the broadcast, this gives any work on other threads 500 ms before
    // the check that no alarm remains.
    Thread.sleep(500);
    assertNull(AppAlarms.alarmFor(RefreshClientTokenReceiver.class));
  }
}
