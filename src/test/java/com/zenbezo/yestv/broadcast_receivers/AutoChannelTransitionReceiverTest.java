package com.zenbezo.yestv.broadcast_receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.zenbezo.yestv.host.FreshAppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B9: a broadcast to the receiver, as the system delivers it by the manifest, tells that the scheduled channel comes. */
@RunWith(FreshAppRunner.class)
public class AutoChannelTransitionReceiverTest {

  @Test
  public void aBroadcastShowsTheMoveToTheScheduledChannel() {
    Application app = RuntimeEnvironment.getApplication();
    app.sendBroadcast(new Intent().setClass(app, AutoChannelTransitionReceiver.class));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Move to Scheduled channel", ShadowToast.getTextOfLatestToast());
  }
}
