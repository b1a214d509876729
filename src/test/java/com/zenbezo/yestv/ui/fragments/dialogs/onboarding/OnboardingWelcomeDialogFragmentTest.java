package com.zenbezo.yestv.ui.fragments.dialogs.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestvsdk.managers.StringProvider;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;

public class OnboardingWelcomeDialogFragmentTest extends TvTest {

  /** L6: a new TV without a viewer chosen gets the welcome; "more" leads through the tips, whose end asks who is watching. */
  @Test
  public void newDeviceIsWelcomedAndShownTheTips() throws Exception {
    tv.launch();
    showsSoon(StringProvider.getInstance().getString("kLoginWelcomeConnectButton"));
    tv.press("DPAD_CENTER");
    tv.settle(3000);
    HttpURLConnection approve = (HttpURLConnection) new URL(server.baseUrl() + "/stub/approve?profile=none").openConnection();
    approve.setRequestMethod("POST");
    assertEquals(200, approve.getResponseCode());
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
}
