/*
 * Runs the settings' system checkup speed test against the replacement server, using remote keys,
 * and then checks the verdict rules directly. The first test reads the screen text after each run.
 * The second feeds speeds and a failed server check to the settings helpers and compares the
 * strings they return.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.check_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.ui.fragments.settings_ui.SettingsTest;
import com.zenbezo.yestv.utils.InternetConnectionType;
import com.zenbezo.yestv.utils.SettingsExtensionKt;
import com.zenbezo.yestvsdk.enums.ServerTestResult;
import com.zenbezo.yestvsdk.enums.ServerType;
import com.zenbezo.yestvsdk.managers.SpeedTestManager;
import com.zenbezo.yestv.utils.extensions.GoToAction;
import org.junit.Test;

/** Job ST13: the internet speed test, normal then advanced, against the replacement server's files. */
public class CheckNetworkDialogFragmentTest extends SettingsTest {

  @Test
  public void normalThenAdvancedSpeedTest() {
    openSettings(GoToAction.SettingGoToSystemCheckups);
    press("DPAD_LEFT", "DPAD_CENTER");
    String verdict = string("kExcellentSpeedInternetConnection");
    // The provider, address and cable lines are read only once the verdict is on screen, because
    // they belong to the same finished run.
    waitUntil(() -> screen().contains(verdict));
    String screen = screen();
    assertTrue(screen.contains(string("kInternetProvider", "Local test network")));
    assertTrue(screen.contains(string("kExternalIPAddress", "127.0.0.1")));
    assertTrue(screen.contains(string("kConnectedByCable")));
    assertTrue(screen.contains(verdict));

    press("DPAD_RIGHT", "DPAD_CENTER");
    // Splitting with limit -1 keeps trailing empty parts, so the split gives one part more than
    // the verdict's occurrences: "V x V" gives "", " x ", "", and 3 parts mean two verdicts.
    waitUntil(() -> screen().split(verdict, -1).length == 3);
    screen = screen();
    assertEquals("both downloads measured", 3, screen.split(verdict, -1).length);
    assertTrue(screen.contains("Name server") && screen.contains("Video server") && screen.contains("Speed test server"));
  }

  @Test
  public void verdictsFollowTheThresholdsAndTheChecks() {
    // before a diagnostics file is loaded: OK above 40 Mbps, excellent above 50
    assertEquals(InternetConnectionType.SLOW, SettingsExtensionKt.getSpeedType(40f));
    // Exactly 50 still gives OK, so the excellent bound is strict, and 50.5 crosses it.
    assertEquals(InternetConnectionType.OK, SettingsExtensionKt.getSpeedType(50f));
    assertEquals(InternetConnectionType.GOOD, SettingsExtensionKt.getSpeedType(50.5f));
    assertEquals(string("kExcellentSpeedInternetConnection"), SettingsExtensionKt.getConnectionSpeedTypeText(InternetConnectionType.GOOD, true));

    // With a failed socket and DNS result for the general server, the same GOOD speed reads as
    // abnormal when the second argument is true, while false keeps the speed's own verdict.
    SpeedTestManager.getInstance().onSocketAndDNSResponse(ServerTestResult.FAIL, "127.0.0.1", "", ServerType.GENERAL);
    assertEquals(string("kAbnormalInternetConnection"), SettingsExtensionKt.getConnectionSpeedTypeText(InternetConnectionType.GOOD, true));
    assertEquals(string("kExcellentSpeedInternetConnection"), SettingsExtensionKt.getConnectionSpeedTypeText(InternetConnectionType.GOOD, false));
  }
}
