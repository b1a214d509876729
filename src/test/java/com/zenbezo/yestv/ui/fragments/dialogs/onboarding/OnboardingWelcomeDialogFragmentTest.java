package com.zenbezo.yestv.ui.fragments.dialogs.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestvsdk.managers.StringProvider;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

public class OnboardingWelcomeDialogFragmentTest extends TvTest {

  /** Signs a new TV in with its code approved and no viewer chosen. */
  private void signInWithoutAViewer() throws Exception {
    tv.launch();
    showsSoon(StringProvider.getInstance().getString("kLoginWelcomeConnectButton"));
    tv.press("DPAD_CENTER");
    tv.settle(3000);
    HttpURLConnection approve = (HttpURLConnection) new URL(server.baseUrl() + "/stub/approve?profile=none").openConnection();
    approve.setRequestMethod("POST");
    assertEquals(200, approve.getResponseCode());
  }

  /** L6: a new TV without a viewer chosen gets the welcome; "more" leads through the tips, whose end asks who is watching. */
  @Test
  public void newDeviceIsWelcomedAndShownTheTips() throws Exception {
    signInWithoutAViewer();
    assertTrue(showsSoon("| Live TV and catch-up |"));
    assertTrue(tv.texts().contains(StringProvider.getInstance().getString("kOnboardingWelcomeSkipButton")));

    tv.press("DPAD_CENTER");
    tv.settle(2500);
    assertTrue(tv.texts(), tv.texts().contains("| Movies and series | Thousands of titles"));
    tv.press("DPAD_CENTER");
    tv.settle(2500);
    assertTrue(tv.texts(), tv.texts().contains(StringProvider.getInstance().getString("kOnboardingTipsFinishButton")));

    tv.press("DPAD_CENTER");
    tv.settle(2500);
    assertTrue(tv.texts(), tv.texts().contains(StringProvider.getInstance().getString("kProfilesChooseProfile")));
  }

  private static Fragment welcome(Activity a) {
    return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("OnboardingWelcomeDialogFragment");
  }

  /**
   * L6: the viewer turns to another app while the welcome loads, and the load fails before the
   * splash, which finishes itself when stopped, is destroyed: nothing is done to the stopped screen.
   */
  @Test
  public void loadFailingAfterTheAppWentToTheBackgroundLeavesTheStoppedSplashAlone() throws Exception {
    signInWithoutAViewer();
    // task by task, so the welcome is caught as it opens, before its load answers
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    for (int i = 0; i < 100_000 && welcome(tv.top()) == null; i++) {
      if (main.isIdle()) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        Thread.sleep(1);
      } else {
        main.runOneTask();
      }
    }
    Activity splash = tv.top();
    assertNotNull(welcome(splash));
    tv.topController().pause().stop().saveInstanceState(new Bundle()); // the viewer turns to another app
    server.stop(); // and the welcome's load fails
    List<Throwable> crashes = new ArrayList<>();
    Thread.UncaughtExceptionHandler onCrash = Thread.currentThread().getUncaughtExceptionHandler();
    Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    for (int i = 0; i < 100; i++) { // the failure arrives before the system destroys the finished splash
      main.idleFor(Duration.ofMillis(30));
      Thread.sleep(10);
    }
    Thread.currentThread().setUncaughtExceptionHandler(onCrash);
    assertTrue(crashes.toString(), crashes.isEmpty());
  }
}
