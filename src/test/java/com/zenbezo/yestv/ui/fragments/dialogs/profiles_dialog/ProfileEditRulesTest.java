/*
 * Checks the profile edit view model's rules against the signed-in household. Each test builds
 * view models with open, which passes the screen mode through a SavedStateHandle and copies each
 * emitted UI state into the shared field state. The edit and save helpers then read that field.
 * save starts a save and polls until a Complete state arrives. The profile and named helpers
 * search the profile manager's current list by id or by display name.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.SavedStateHandle;
import com.zenbezo.yestv.enums.AudienceState;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.managers.YTVProfileManager;
import com.zenbezo.yestvsdk.network.response.models.YTVUserProfile;
import java.util.Map;
import org.junit.Test;

/**
 * The rules of the profile screen (ProfileEditDialogViewModel) against the signed-in household of
 * the replacement server: Dana (adults, the default), Noa (teens) and Eli (kids).
 */
public class ProfileEditRulesTest extends TvTest {
  /**
   * Each open adds an observer that is never removed, so this field holds whatever any opened
   * model emitted last.
   */
  private ProfileEditScreenUIState state;

  private ProfileEditDialogViewModel open(ProfileEditScreenMode mode) {
    ProfileEditDialogViewModel model = new ProfileEditDialogViewModel(new SavedStateHandle(Map.of("EXTRA_EDIT_STATE", mode)));
    model.getProfileEditScreenUIState().observeForever(s -> state = s);
    // Settling lets the first state be posted before callers read state.
    tv.settle(200);
    return model;
  }

  private ProfileEditScreenUIState.Edit edit() {
    // Throws ClassCastException when the current state is not Edit, for example
    // MaxProfilesSelection, so it is only called on edit screens.
    return (ProfileEditScreenUIState.Edit) state;
  }

  /** Saves and waits for the answer; the id of a created profile. */
  private String save(ProfileEditDialogViewModel model) {
    model.onSaveClicked();
    // Polls at most 40 times 250 ms. If Complete never arrives the cast below throws, and a
    // still-null state gives a NullPointerException instead.
    for (int i = 0; i < 40 && !(state instanceof ProfileEditScreenUIState.Complete); i++) tv.settle(250);
    return ((ProfileEditScreenUIState.Complete) state).getCreatedProfileId();
  }

  private static YTVUserProfile profile(String id) {
    // Null when no profile has the id; the chained getters in the tests then throw.
    for (YTVUserProfile p : YTVProfileManager.getInstance().getProfiles()) if (p.getUserProfileId().equals(id)) return p;
    return null;
  }

  private static YTVUserProfile named(String name) {
    // Exact match on the display name; the last test relies on the null result to see that a
    // profile is gone.
    for (YTVUserProfile p : YTVProfileManager.getInstance().getProfiles()) if (p.getUserProfileSettings().getDisplayName().equals(name)) return p;
    return null;
  }

  @Test
  public void emptyNamesTakeTheAudienceNameAndUnnamedProfilesAreNumbered() {
    signIn();
    ProfileEditDialogViewModel kids = open(new ProfileEditScreenMode.Create(AudienceState.kids));
    // A create screen starts with the audience's name already filled in.
    assertEquals("ילדים", edit().getDisplayName());
    kids.onNameEditingStarted();
    // Whitespace-only text still counts as a keyboard change, yet confirming keeps the audience
    // name, so a blank name is never stored.
    kids.onNameEditingTextChanged("  ");
    assertTrue(kids.hasKeyboardNameChanged());
    kids.onNameEditingConfirmed();
    assertEquals("ילדים", edit().getProfileItem().getYtvUserProfile().getUserProfileSettings().getDisplayName());

    // never named: one kids profile (Eli) exists, so the new one is the second
    String second = save(open(new ProfileEditScreenMode.Create(AudienceState.kids)));
    assertEquals("ילדים 2", profile(second).getUserProfileSettings().getDisplayName());
    assertEquals(12, profile(second).getUserProfileSettings().getMaxAge());
    String teens = save(open(new ProfileEditScreenMode.Create(AudienceState.tweens)));
    assertEquals("נוער 2", profile(teens).getUserProfileSettings().getDisplayName());
  }

  @Test
  public void defaultProfileStaysAndAFullHouseholdChoosesOneToDeleteFirst() {
    signIn();
    YTVUserProfile dana = named("Dana");
    ProfileEditDialogViewModel main = open(new ProfileEditScreenMode.EditScreen(dana));
    // Deleting the default profile is refused: the screen stays in Edit and Dana stays in the
    // list.
    assertTrue(edit().isDefaultUser());
    main.onDeleteClicked();
    tv.settle(1000);
    assertTrue(state instanceof ProfileEditScreenUIState.Edit);
    assertNotNull(named("Dana"));

    ProfileEditDialogViewModel noa = open(new ProfileEditScreenMode.EditScreen(named("Noa")));
    assertTrue(noa.canGoBack());
    // Choosing another avatar makes the edit unsaved, which turns canGoBack false.
    noa.onAvatarFocused(1, edit().getAvatarsList().get(1));
    assertFalse(noa.canGoBack());

    for (int i = 0; i < 3; i++) save(open(new ProfileEditScreenMode.Create(AudienceState.kids)));
    // Three kids profiles take the household from 3 to 6.
    assertEquals(6, YTVProfileManager.getInstance().getProfiles().size());
    ProfileEditDialogViewModel seventh = open(new ProfileEditScreenMode.Create(AudienceState.adults));
    // At six profiles, a create screen opens on the deletion choice instead of Edit, offering five
    // of the six.
    ProfileEditScreenUIState.MaxProfilesSelection choice = (ProfileEditScreenUIState.MaxProfilesSelection) state;
    assertEquals(5, choice.getProfilesForDeletion().size());
    seventh.deleteProfileMaximumProfiles(named("Eli").getUserProfileId());
    // Waits at most 20 times 250 ms for the delete to finish and the create screen to open.
    for (int i = 0; i < 20 && !(state instanceof ProfileEditScreenUIState.Edit); i++) tv.settle(250);
    assertTrue(state instanceof ProfileEditScreenUIState.Edit);
    assertEquals(null, named("Eli"));
  }
}
