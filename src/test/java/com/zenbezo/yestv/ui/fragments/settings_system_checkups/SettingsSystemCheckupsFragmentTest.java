/*
 * Opens the system checkups screen, sets a recent channel, then restarts the app from the restart
 * row and checks that the recent channel was replaced and SplashActivity is on top.
 */
package com.zenbezo.yestv.ui.fragments.settings_system_checkups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.managers.PlayerManager;
import com.zenbezo.yestv.ui.activities.splash.SplashActivity;
import com.zenbezo.yestv.ui.fragments.settings_ui.SettingsTest;
import com.zenbezo.yestv.utils.extensions.GoToAction;
import org.junit.Test;

/** Job ST12: the system checkup restarts the app after clearing the recent channels. */
public class SettingsSystemCheckupsFragmentTest extends SettingsTest {

  @Test
  public void restartTheAppClearsTheRecentChannels() {
    openSettings(GoToAction.SettingGoToSystemCheckups);
    assertTrue(screen().contains(string("kSystemCheckupsInternetSpeedTitle")));
    // Set after the screen opens; after the restart the channel reads "CH36", not this "ch-sport".
    PlayerManager.getInstance().setRecentChannel("ch-sport");
    press("DPAD_DOWN", "DPAD_LEFT");
    assertTrue(screen().contains(string("kSystemCheckupRestartTheAppInThisDeviceSubtitle")));
    pressUntilTheAppExits("DPAD_CENTER");
    assertEquals("CH36", PlayerManager.getInstance().getRecentChannel());
    assertTrue(tv.top() instanceof SplashActivity);
  }
}
