/*
 * Checks the system settings screen against the replacement server: the free space and household
 * details it shows, then two PIN-guarded actions that end the process. Log-out and factory reset
 * both use typeOnPad and pressUntilTheAppExits, which refuses the exit so the test can then check
 * what the app kept: log-out clears the sign-in, the reset clears the stored purchase-with-code
 * flag but keeps the sign-in, and both leave SplashActivity on top.
 */
package com.zenbezo.yestv.ui.fragments.settings_system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.ui.activities.splash.SplashActivity;
import com.zenbezo.yestv.ui.fragments.settings_ui.SettingsTest;
import com.zenbezo.yestv.utils.SettingsManager;
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager;
import com.zenbezo.yestv.utils.extensions.GoToAction;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import org.junit.Test;

/** Jobs ST9 and ST11: system info and storage, log-out; and what a factory reset clears. */
public class SettingsSystemFragmentTest extends SettingsTest {

  @Test
  public void systemInfoAndStorage() {
    // The expected percentage is read from the server after this booking, so the screen must match
    // the quota at that point.
    recordNowOnAir("ch-news");
    String free = field(callAsOtherDevice("GET", "household/me/diskQuota"), "percentageAvailable");
    openSettings(GoToAction.SettingGoToSystem);
    assertTrue(waitUntil(() -> screen().contains(string("kFreePercentageMemoryForSavingContent", free))));
    press("DPAD_DOWN");
    // The info row fills in later; the subscription number marks that it has loaded.
    assertTrue(waitUntil(() -> screen().contains("hh-1001")));
    String info = screen();
    // screen() joins texts with " | ", so a label and its value show up side by side.
    assertTrue(info.contains(string("kSubscriptionNumber") + " | hh-1001"));
    assertTrue(info.contains(string("kCTAPProfile") + " | 2.4.0"));
    assertTrue(info.contains(string("kAppVersion") + " | 5.0.41"));
    assertTrue(info.contains(string("kCommunity") + " | north"));
  }

  @Test
  public void disconnectTheUser() {
    openSettings(GoToAction.SettingGoToSystem);
    press("DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_CENTER");
    assertTrue(screen().contains(string("kDisconnectUserFromDeviceTitle")));
    typeOnPad("1234");
    press("DPAD_DOWN");
    // DPAD_DOWN moves to the confirm button; its press ends the process.
    pressUntilTheAppExits("DPAD_CENTER");
    assertFalse(AuthenticationManager.getInstance().isLoggedIn());
    assertTrue(tv.top() instanceof SplashActivity);
    // The welcome button shows that the app started again without a sign-in.
    assertTrue(waitUntil(() -> screen().contains(string("kLoginWelcomeConnectButton"))));
  }

  @Test
  public void factoryResetKeepsTheSignInAndClearsTheSettings() {
    openSettings(GoToAction.SettingGoToSystem);
    // Set directly, and read back from shared preferences under this key, so the false read after
    // the reset shows the reset cleared it.
    SettingsManager.getInstance().setPurchaseWithCode(true);
    assertTrue(YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_purchase_with_code", false));
    press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_CENTER");
    assertTrue(screen().contains(string("kFactoryResetTitle")));
    typeOnPad("1234");
    press("DPAD_DOWN");
    pressUntilTheAppExits("DPAD_CENTER");
    assertFalse(YTVAppSharedPrefsManager.getInstance().getBoolean("prefs_purchase_with_code", false));
    assertTrue(AuthenticationManager.getInstance().isLoggedIn());
    assertTrue(tv.top() instanceof SplashActivity);
  }
}
