package com.zenbezo.yestv.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.managers.YTVProfileManager;
import com.zenbezo.yestv.ui.activities.PreviewActivityExtensionsKtKt;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestv.ui.activities.splash.SplashActivity;
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity;
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The remote's channel keys (jobs O1 and PR5): the TV launches the app's launcher activity with the
 * channel's number in the link's p1 field while the app is in front; the splash of that launch
 * hands the link on and closes, and the screen in front acts on it when it resumes.
 */
public class RemoteChannelJobsTest extends TvTest {

  private void keys(String keys) {
    for (String key : keys.split(" ")) {
      tv.press(key);
      tv.settle(800);
    }
    tv.settle(1500);
  }

  /** What the TV does with a channel key: a launch into the app's running task, over the screen in front. */
  private void remoteChannelKey(String number) {
    Activity front = tv.top();
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yestv://tv/dl/channel?p1=" + number))
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, link);
    shadowOf(splash.get()).setIsTaskRoot(false);
    ReflectionHelpers.callInstanceMethod(Activity.class, front, "performPause");
    splash.create();
    assertTrue(splash.get().isFinishing());
    ReflectionHelpers.callInstanceMethod(Activity.class, front, "performResume",
        ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "channel key"));
    tv.settle(3000);
  }

  /** O1: channel key 5 while another channel plays tunes the player to channel 5. */
  @Test
  public void channelKeyTunesToTheChannelOfThatNumber() {
    signIn();
    MainActivity main = (MainActivity) tv.top();
    remoteChannelKey("5");
    PlayerFragment player = (PlayerFragment) PreviewActivityExtensionsKtKt.getCurrentFragmentCompat(main);
    assertEquals("ch-docu", player.getPlayId());
  }

  /** PR5: in the teens profile the key of an adults-only channel offers the profiles; Dana's takes the app to the adults screens. */
  @Test
  public void channelKeyOfAnotherProfilesChannelOffersTheSwitch() {
    signIn();
    keys("BACK DPAD_UP DPAD_RIGHT DPAD_DOWN DPAD_DOWN DPAD_CENTER WAIT");
    assertTrue(tv.top() instanceof TweensActivity);
    remoteChannelKey("1");
    assertTrue(tv.texts(), tv.texts().contains("Dana"));
    keys("DPAD_DOWN");
    keys("DPAD_CENTER WAIT WAIT");
    assertTrue(tv.top() instanceof MainActivity);
    assertEquals("pr-adult", YTVProfileManager.getInstance().getActiveUserId());
  }
}
