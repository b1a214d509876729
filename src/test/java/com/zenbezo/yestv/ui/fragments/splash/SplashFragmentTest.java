package com.zenbezo.yestv.ui.fragments.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.managers.YTVProfileManager;
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity;
import com.zenbezo.yestv.utils.SettingsManager;
import com.zenbezo.yestvsdk.managers.StringProvider;
import org.junit.Test;

public class SplashFragmentTest extends TvTest {

  /** L5: with automatic entry to the active profile off, the start asks who is watching; the choice becomes active and routes by its age. */
  @Test
  public void pickerAtStartActivatesTheChosenProfile() {
    SettingsManager.getInstance().setAutomaticallyEnterActiveProfile(false);
    tv.launch();
    showsSoon(StringProvider.getInstance().getString("kLoginWelcomeConnectButton"));
    tv.press("DPAD_CENTER");
    tv.settle(3000);
    tv.press("APPROVE");
    String whoIsWatching = StringProvider.getInstance().getString("kProfilesChooseProfile");
    assertTrue(showsSoon(whoIsWatching + " | Dana | Noa"));

    tv.press("DPAD_DOWN");
    tv.settle(1000);
    tv.press("DPAD_CENTER");
    tv.settle(6000);

    assertEquals("pr-tween", YTVProfileManager.getInstance().getActiveUserId());
    assertTrue(tv.top() instanceof TweensActivity);
  }
}
