package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.managers.YTVProfileManager;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile;
import org.junit.Test;

/**
 * The profile jobs (jobs.md section 11) from the start: after the sign-in, back from the player to
 * the home, up to the top bar and over to its profiles page, where Dana (adults, active), Noa
 * (teens) and Eli (kids) are listed beside the three creation cards.
 */
public class ProfilesJobsTest extends TvTest {

  private void keys(String keys) {
    for (String key : keys.split(" ")) {
      tv.press(key);
      tv.settle(800);
    }
    tv.settle(1500);
  }

  /** Signs in and opens the profiles page with Dana focused. */
  private void toProfiles() {
    signIn();
    keys("BACK DPAD_UP DPAD_RIGHT DPAD_DOWN");
    assertTrue(tv.texts(), tv.texts().contains("Noa"));
  }

  private static YTVUserProfile profileNamed(String name) {
    for (YTVUserProfile p : YTVProfileManager.getInstance().getProfiles()) {
      if (p.getUserProfileSettings().getDisplayName().equals(name)) return p;
    }
    return null;
  }

  /** PR1: OK on Noa makes her the active profile and the app comes back in the teens screens. */
  @Test
  public void choosingAnotherProfileSwitchesToIt() {
    toProfiles();
    keys("DPAD_DOWN DPAD_CENTER WAIT WAIT");
    assertTrue(tv.top() instanceof TweensActivity);
    assertEquals("pr-tween", YTVProfileManager.getInstance().getActiveUserId());
  }

  /**
   * PR2: the adults card opens the creation screen; saved with its name left empty, the profile
   * gets the numbered adults name and becomes the active one.
   */
  @Test
  public void profileCreatedWithAnEmptyNameGetsTheNumberedNameAndIsEntered() {
    toProfiles();
    keys("DPAD_RIGHT DPAD_RIGHT DPAD_CENTER");
    assertTrue(tv.texts(), tv.texts().contains(str("kProfilesCreateProfileBreadcrumb")));
    assertTrue(tv.texts(), tv.texts().contains("הפרופיל שלי"));
    keys("DPAD_DOWN DPAD_DOWN DPAD_CENTER WAIT WAIT");
    YTVUserProfile created = profileNamed("פרופיל 1");
    assertTrue(tv.top() instanceof MainActivity);
    assertEquals(created.getUserProfileId(), YTVProfileManager.getInstance().getActiveUserId());
  }

  /** PR3: on Noa's edit screen another avatar is chosen; leaving asks first, saving keeps it. */
  @Test
  public void editedAvatarIsSavedAfterTheLeaveQuestion() {
    toProfiles();
    String avatar = profileNamed("Noa").getUserProfileSettings().getAvatarId();
    keys("DPAD_DOWN DPAD_RIGHT DPAD_CENTER");
    assertTrue(tv.texts(), tv.texts().contains(str("kProfilesEditTweensProfileBreadcrumb")));
    keys("DPAD_LEFT BACK");
    assertTrue(tv.texts(), tv.texts().contains(str("kProfilesSaveChangesPopupTitle")));
    keys("BACK DPAD_DOWN DPAD_DOWN DPAD_CENTER WAIT");
    assertFalse(tv.texts(), tv.texts().contains(str("kProfilesEditTweensProfileBreadcrumb")));
    assertNotEquals(avatar, profileNamed("Noa").getUserProfileSettings().getAvatarId());
  }

  /** PR4: Eli's edit screen deletes him after the confirmation; the list no longer has him. */
  @Test
  public void deletedProfileLeavesTheList() {
    toProfiles();
    keys("DPAD_DOWN DPAD_DOWN DPAD_RIGHT DPAD_CENTER");
    keys("DPAD_DOWN DPAD_DOWN DPAD_RIGHT DPAD_CENTER");
    String title = ExtensionsKt.getFormattedString("kProfilesDeleteProfilePopupTitleWithName", "Eli");
    assertTrue(tv.texts(), tv.texts().contains(title));
    keys("DPAD_RIGHT DPAD_CENTER WAIT");
    assertNull(profileNamed("Eli"));
    assertFalse(tv.texts(), tv.texts().contains("Eli"));
  }
}
