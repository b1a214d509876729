package com.zenbezo.yestv.ui.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestv.ui.activities.splash.SplashActivity;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.StringProvider;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import org.junit.Test;

public class LoginFragmentTest extends TvTest {

  /** Opens "connect" and moves to the phone method, which shows the sign-in code as a QR; returns the code's page. */
  private String openCodeAsQr() throws Exception {
    tv.launch();
    showsSoon(StringProvider.getInstance().getString("kLoginWelcomeConnectButton"));
    tv.press("DPAD_CENTER");
    tv.settle(2000);
    tv.press("DPAD_RIGHT");
    tv.settle(500);
    return qrText((ImageView) tv.top().findViewById(R.id.method_mobile_qr));
  }

  /** What the user's phone does with the QR: opens its page, where the code is approved. */
  private static int open(String page) throws Exception {
    return ((HttpURLConnection) new URL(page).openConnection()).getResponseCode();
  }

  /** L3: the QR carries the user code; once its page approves it, the app polls, signs in and goes home. */
  @Test
  public void approvedCodeSignsInAndGoesHome() throws Exception {
    String page = openCodeAsQr();
    assertTrue(page, page.startsWith(server.baseUrl() + "/stub/approve?user_code="));

    assertEquals(200, open(page));
    for (int i = 0; i < 40 && tv.top() instanceof SplashActivity; i++) tv.settle(1000);

    assertTrue(AuthenticationManager.getInstance().isLoggedIn());
    assertTrue(tv.top() instanceof MainActivity);
  }

  /** A code left alone until it expires is renewed on screen, and approving the old one no longer signs the TV in. */
  @Test
  public void expiredCodeIsRenewed() throws Exception {
    String first = openCodeAsQr();

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
    tv.settle(3000);
    String second = qrText((ImageView) tv.top().findViewById(R.id.method_mobile_qr));
    assertNotEquals(first, second);

    assertEquals(200, open(first));
    tv.settle(12000);
    assertFalse(AuthenticationManager.getInstance().isLoggedIn());
    assertTrue(tv.top() instanceof SplashActivity);
  }
}
