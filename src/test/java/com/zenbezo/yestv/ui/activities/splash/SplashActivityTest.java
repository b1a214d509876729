package com.zenbezo.yestv.ui.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.enums.AudienceState;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.managers.YTVProfileManager;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity;
import com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog.ProfileDialogFragment;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.StringProvider;
import org.junit.Test;

/** The start: the splash steps against the replacement server and where they lead. */
public class SplashActivityTest extends TvTest {

  /** L1: signed in, the nine steps load the household and route the adult profile to the adult home. */
  @Test
  public void coldStartLoadsEverythingAndOpensTheAdultHome() {
    signIn();

    assertTrue(tv.top() instanceof MainActivity);
    assertEquals("Dana", YTVProfileManager.getInstance().getActiveUserProfile().getUserProfileSettings().getDisplayName());
    assertEquals(AudienceState.adults, YTVContentManager.getInstance().getAudienceState());
    assertFalse(YTVContentManager.getInstance().getAllChannels().isEmpty());
  }

  /** Logged in: a new start runs the splash alone and goes home without the login screens. */
  @Test
  public void signedInStartSkipsTheLogin() {
    signIn();
    tv.top().finish();

    tv.launch();
    tv.settle(1000);
    assertFalse(tv.texts().contains(StringProvider.getInstance().getString("kLoginWelcomeConnectButton")));
    for (int i = 0; i < 30 && tv.top() instanceof SplashActivity; i++) tv.settle(1000);
    assertTrue(tv.top() instanceof MainActivity);
  }

  /** Profile switch from the home screen: the splash restarts at step 6, asks no one and routes the new profile by its age. */
  @Test
  public void profileSwitchRestartsAtStep6AndRoutesByAge() {
    signIn();
    new ProfileDialogFragment(null).show(((MainActivity) tv.top()).getSupportFragmentManager(), "ProfileDialogFragment");
    tv.settle(2000);
    for (String key : new String[] {"DPAD_DOWN", "DPAD_DOWN"}) {
      tv.press(key);
      tv.settle(1000);
    }
    tv.press("DPAD_CENTER");
    for (int i = 0; i < 50 && !(tv.top() instanceof SplashActivity); i++) tv.settle(100);

    assertEquals(6, tv.top().getIntent().getIntExtra("key_splash_step", 1));
    for (int i = 0; i < 60 && tv.top() instanceof SplashActivity; i++) {
      assertFalse(tv.texts().contains(StringProvider.getInstance().getString("kProfilesChooseProfile")));
      tv.settle(500);
    }
    assertTrue(tv.top() instanceof TweensActivity);
    assertEquals(AudienceState.tweens, YTVContentManager.getInstance().getAudienceState());
  }

  /** Config fetch failing twice: the backup asset stands in, and a user not logged in gets the login start. */
  @Test
  public void unreachableConfigFallsBackToTheBackupAsset() {
    server.stop();

    tv.launch();

    assertTrue(showsSoon(StringProvider.getInstance().getString("kLoginWelcomeConnectButton")));
    assertTrue(ConfigurationManager.getInstance().isConfigLoaded());
    assertEquals("https://config.example/", ConfigurationManager.getInstance().getPrefixIVPLink());
    assertFalse(AuthenticationManager.getInstance().isLoggedIn());
  }
}
