/*
 * Drives the account settings screen through SettingsTest: each test opens it with openSettings,
 * moves the focus with remote keys, enters the PIN 1234 and then checks both the screen texts and
 * the replacement server's data. The first test removes another device of the household; the
 * second fills the personal lists from another device, then resets My List and the favourite
 * channels one after the other.
 */
package com.zenbezo.yestv.ui.fragments.settings_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.ui.fragments.settings_ui.SettingsTest;
import com.zenbezo.yestv.utils.extensions.GoToAction;
import org.junit.Test;

/** Jobs ST7 and ST8: the household's devices and the reset of the personal lists. */
public class SettingsAccountFragmentTest extends SettingsTest {

  @Test
  public void removeAnotherDeviceAfterThePin() {
    openSettings(GoToAction.SettingGoToAccount);
    // The device list arrives from the server, so the test waits for it.
    assertTrue(waitUntil(() -> settingsScreen().contains("Living room TV")));
    assertTrue(settingsScreen().contains(string("kDeviceManagementCurrentDevice")));
    press("DPAD_LEFT", "DPAD_CENTER");
    assertTrue(screen().contains(string("kRemoveDeviceTitle", "Living room TV")));
    // Here the PIN goes in as digit keys of the remote; the reset prompts below use the on-screen
    // pad.
    press("1", "2", "3", "4");
    assertTrue(waitUntil(() -> !settingsScreen().contains("Living room TV")));
    // The server's list is checked too, so a row only hidden on screen would fail.
    assertFalse(call("GET", "household/me/devices").contains("Living room TV"));
  }

  @Test
  public void resetMyListThenTheFavouriteChannels() {
    // These calls go through callAsOtherDevice, before openSettings signs this device in.
    callAsOtherDevice("POST", "userprofiles/me/settings/vodFavorites?contentInstanceId=mv-01");
    callAsOtherDevice("POST", "userprofiles/me/settings/favoritechannels/ch-news");
    recordNowOnAir("ch-news");
    // One booking exists here, so the zero count after the reset shows that the reset removed it.
    assertEquals(1, count(callAsOtherDevice("GET", "agg/library/bookings")));
    openSettings(GoToAction.SettingGoToAccount);
    press("DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_CENTER");
    assertTrue(screen().contains(string("kResetWishlistTitle")));
    typeOnPad("1234");
    press("DPAD_DOWN", "DPAD_CENTER");
    assertTrue(waitUntil(() -> count(call("GET", "agg/favorites")) == 0));
    assertEquals(0, count(call("GET", "agg/library/bookings")));
    // Resetting My List leaves the favourite channels alone; they are reset in a second step.
    assertTrue(call("GET", "userprofiles/me/settings/favoritechannels").contains("ch-news"));

    press("DPAD_DOWN", "DPAD_CENTER");
    assertTrue(screen().contains(string("kResetWishlistChannelsTitle")));
    typeOnPad("1234");
    press("DPAD_DOWN", "DPAD_CENTER");
    // "200 []" is send's status prefix followed by an empty JSON array.
    assertTrue(waitUntil(() -> call("GET", "userprofiles/me/settings/favoritechannels").equals("200 []")));
  }

  /**
   * field skips the status prefix; parseInt throws if the reply has no numeric count.
   */
  private static int count(String reply) {
    return Integer.parseInt(field(reply, "count"));
  }
}
