/*
 * Drives the interface settings screen through SettingsTest: each test opens it, walks its rows
 * with remote keys, and checks the choice on screen and in SettingsManager, ProfileLanguageManager
 * or the server's locked-channels and PIN endpoints. Rows are reached by counting DPAD_DOWN
 * presses from the top, so adding or reordering rows changes these paths. The passcode-change flow
 * takes PINs with typeOnPad; the purchase, age and channel-block prompts take digit keys.
 */
package com.zenbezo.yestv.ui.fragments.settings_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.managers.ProfileLanguageManager;
import com.zenbezo.yestv.utils.SettingsManager;
import com.zenbezo.yestv.utils.extensions.GoToAction;
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes;
import org.junit.Test;

/** Jobs ST1 to ST6: the interface settings screen (language, viewing, live, reminders, parental). */
public class SettingsUIFragmentTest extends SettingsTest {

  @Test
  public void languageAndTrackDefaults() {
    openSettings(GoToAction.SettingGoToUI);
    press("DPAD_LEFT", "DPAD_DOWN", "DPAD_CENTER");
    // The subtitle language is stored as its string key, not as the shown text.
    assertEquals("kPlayerRussianSubtitles", SettingsManager.getInstance().getSubTitleLang());
    assertTrue(screen().contains(string("kPlayerRussianSubtitles")));

    press("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER");
    // Switching the interface language first asks for confirmation in a dialog.
    assertTrue(screen().contains(string("kConfirmedSelectedLanguageTitleEnglish")));
    press("DPAD_CENTER");
    assertTrue(waitUntil(() -> ProfileLanguageManager.getInstance().getCurrentProfileLanguage() == ProfileLanguageTypes.ENGLISH));
    // Once the switch is done, StringProvider returns English texts.
    assertEquals("Interface settings", string("kInterfaceSettings"));
  }

  @Test
  public void viewingPreferencesAndReminders() {
    openSettings(GoToAction.SettingGoToUI);
    press("DPAD_DOWN", "DPAD_LEFT", "DPAD_CENTER");
    // One press on the row leaves automatic next episode off, and the screen shows the "no" label.
    assertFalse(SettingsManager.getInstance().isGoToNextEpisodeAuto());
    assertTrue(screen().contains(string("kJumpAutomaticallyToNextEpisodeNo")));

    press("DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER");
    // The reminder dialog offers the three-minutes-before choice; the next DPAD_DOWN and
    // DPAD_CENTER pick it.
    assertTrue(screen().contains(string("kReminderForScheduledContents")) && screen().contains(string("kThreeMinutesBefore")));
    press("DPAD_DOWN", "DPAD_CENTER");
    assertTrue(SettingsManager.getInstance().isGoToScheduledShow());
  }

  @Test
  public void blockChannels() {
    openSettings(GoToAction.SettingGoToUI);
    // Four rows down and one down inside the parental group reach channel blocking.
    press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_DOWN", "DPAD_CENTER");
    assertTrue(screen().contains(string("kChannelsBlockTitle")));
    // the list opens on its remove-all button; up to the channels, Discovery World marked, then finish
    press("DPAD_UP", "DPAD_UP", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "1", "2", "3", "4");
    assertTrue(waitUntil(() -> screen().contains(string("kChannelsBlockAmountChosen", "1"))));
    // The whole reply is compared, status prefix included: exactly one locked channel, not
    // time-locked.
    assertEquals("200 [{\"channelId\":\"ch-docu\",\"isTimeLocked\":\"false\"}]", call("GET", "userProfiles/pr-adult/settings/lockedChannels"));
  }

  @Test
  public void removeAllBlocksThenMarkOne() {
    openSettings(GoToAction.SettingGoToUI);
    press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_DOWN", "DPAD_CENTER");
    press("DPAD_UP", "DPAD_UP", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "1", "2", "3", "4");
    assertTrue(waitUntil(() -> screen().contains(string("kChannelsBlockAmountChosen", "1"))));
    // back on the first row: down to the channel blocking again, remove all, mark Discovery World again and finish
    press("DPAD_DOWN", "DPAD_CENTER");
    assertTrue(screen().contains(string("kChannelsBlockTitle")));
    // The first DPAD_CENTER presses remove-all, so marking Discovery World again yields one block
    // and not two.
    press("DPAD_CENTER", "DPAD_UP", "DPAD_UP", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "1", "2", "3", "4");
    // The title going away shows that the block list closed after the PIN.
    assertTrue(waitUntil(() -> !screen().contains(string("kChannelsBlockTitle"))));
    assertEquals("200 [{\"channelId\":\"ch-docu\",\"isTimeLocked\":\"false\"}]", call("GET", "userProfiles/pr-adult/settings/lockedChannels"));
    assertTrue(screen().contains(string("kChannelsBlockAmountChosen", "1")));
  }

  @Test
  public void changeParentalPinWithAMismatchOnce() {
    openSettings(GoToAction.SettingGoToUI);
    // The passcode-change row is two below channel blocking inside the parental group.
    press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER");
    typeOnPad("1234");
    assertTrue(waitUntil(() -> screen().contains(string("kChangePasscodeEnterNewPasscodeTitle"))));
    typeOnPad("5678");
    press("DPAD_CENTER");
    assertTrue(waitUntil(() -> screen().contains(string("kChangePasscodeEnterNewPasscodeAgainTitle"))));
    // 5679 differs from 5678 by one digit, so the mismatch message shows; the next typeOnPad
    // enters the matching PIN.
    typeOnPad("5679");
    assertTrue(screen().contains(string("kChangePasscodeEnterNewPasscodeAgainWrongAnswer")));
    typeOnPad("5678");
    press("DPAD_CENTER");
    assertTrue(waitUntil(() -> !screen().contains(string("kChangePasscodeEnterNewPasscodeAgainTitle"))));
    // A 2xx reply means the server now accepts 5678 as the parental PIN.
    assertTrue(call("POST", "household/me/pins/parental", "{\"pin\": \"5678\"}").startsWith("2"));
  }

  @Test
  public void purchasePinAndAgeBlock() {
    openSettings(GoToAction.SettingGoToUI);
    press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_CENTER", "1", "2", "3", "4");
    assertTrue(waitUntil(() -> SettingsManager.getInstance().isPurchaseWithCode()));
    assertTrue(screen().contains(string("kConfirmPurchaseWithPasswordYes")));

    press("DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "1", "2", "3", "4");
    // The manager stores 5 for the choice the screen labels eight-plus.
    assertTrue(waitUntil(() -> SettingsManager.getInstance().getParentalAgeMinimum() == 5));
    assertTrue(screen().contains(string("kAgeEightPlus")));
  }

  @Test
  public void aWrongPinTwiceChangesNothing() {
    openSettings(GoToAction.SettingGoToUI);
    // 1111 is wrong once and 2222 is wrong a second time; each failure has its own message.
    press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_LEFT", "DPAD_CENTER", "1", "1", "1", "1");
    assertTrue(waitUntil(() -> screen().contains(string("kChangePasscodeEnterCurrentPasscodeWrongAnswer"))));
    press("2", "2", "2", "2");
    assertTrue(waitUntil(() -> screen().contains(string("kChangePasscodeEnterCurrentPasscodeSecondWrongAnswer"))));
    // After two wrong PINs the purchase-with-code flag stays off.
    assertFalse(SettingsManager.getInstance().isPurchaseWithCode());
  }

  @Test
  public void lowLatencyLiveStatus() {
    openSettings(GoToAction.SettingGoToUI);
    press("DPAD_DOWN", "DPAD_DOWN");
    assertTrue(screen().contains(string("kYesPlusLiveMainCellActive")));
    assertTrue(screen().contains("Sport Live"));
    press("DPAD_LEFT", "DPAD_CENTER");
    assertTrue(screen().contains(string("kYesPlusLiveMainCellUnactive")));
    // Turning the live option off also empties the list of selected live channels.
    assertTrue(SettingsManager.getInstance().getSelectedLiveChannels().isEmpty());
  }
}
