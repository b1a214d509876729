package com.zenbezo.yestv.ui.fragments.settings_content_managment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.ui.fragments.settings_ui.SettingsTest;
import com.zenbezo.yestv.utils.extensions.GoToAction;
import org.junit.Test;

/** Job ST10: the recordings, managed from the system status screen; a marked one is deleted. */
public class ContentManagmentFragmentTest extends SettingsTest {

  @Test
  public void deleteAMarkedRecording() {
    String news = recordNowOnAir("ch-news");
    String sport = recordNowOnAir("ch-sport");
    openSettings(GoToAction.SettingGoToSystem);
    press("DPAD_LEFT", "DPAD_CENTER");
    assertTrue(screen().contains(string("kRecordingsManagmentPagePleaseSelectContentsToDelete")));
    assertTrue(waitUntil(() -> settingsScreen().contains(news) && settingsScreen().contains(sport)));

    press("DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER");
    assertTrue(screen().contains(string("kDeleteAmountOfRecordingsTitle", 1)));
    press("DPAD_CENTER");
    assertTrue(waitUntil(() -> !(settingsScreen().contains(news) && settingsScreen().contains(sport))));
    String left = call("GET", "agg/library/bookings");
    assertEquals("1", field(left, "count"));
    String kept = left.contains(news) ? news : sport;
    assertTrue(settingsScreen().contains(kept));
    assertFalse(settingsScreen().contains(kept.equals(news) ? sport : news));
  }

  @Test
  public void aCancelledDeleteAllMarksNothing() {
    String news = recordNowOnAir("ch-news");
    String sport = recordNowOnAir("ch-sport");
    openSettings(GoToAction.SettingGoToSystem);
    press("DPAD_LEFT", "DPAD_CENTER");
    assertTrue(waitUntil(() -> settingsScreen().contains(news) && settingsScreen().contains(sport)));

    // up and down from these buttons take the focus out to the system screen behind, so it is moved to them directly
    focusCellWith(string("kRecordingsManagmentPageDeleteAllButton"));
    press("DPAD_CENTER");
    assertTrue(screen().contains(string("kDeleteAmountOfRecordingsTitle", 2)));
    press("BACK");
    // delete-marked with nothing marked opens no dialog, so the second press confirms nothing
    focusCellWith(string("kRecordingsManagmentPageDeleteSelectedButton"));
    press("DPAD_CENTER", "DPAD_CENTER");
    assertEquals("2", field(call("GET", "agg/library/bookings"), "count"));
    assertTrue(settingsScreen().contains(news) && settingsScreen().contains(sport));
  }
}
