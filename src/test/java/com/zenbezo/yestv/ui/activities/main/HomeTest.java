package com.zenbezo.yestv.ui.activities.main;

import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.ui.activities.splash.SplashActivity;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import org.robolectric.annotation.GraphicsMode;

/**
 * Base of the adult home tests: the app signed in the way the login screen does it (device code
 * approved on the replacement server), started again from the launcher so that the splash loads
 * the data and opens MainActivity, and the remote's home key pressed to bring up the swimlanes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class HomeTest extends TvTest {

  /** Signs in, starts the app again and waits for MainActivity with its live channel in front. */
  protected MainActivity start() throws IOException {
    tv.launch();
    tv.settle(2000);
    AuthenticationManager auth = AuthenticationManager.getInstance();
    boolean[] done = new boolean[2];
    auth.setOnAuthCompleteListener(new AuthenticationManager.OnAuthComplete() {
      @Override public void onRegisterFailed(String error) {}
      @Override public void onAuthorizeDeviceFailed(String error) {}
      @Override public void onAuthorizeDeviceCompleteSuccessfully(String code, String uri, String page, long seconds) { done[0] = true; }
      @Override public void onTokenFailed(String error) {}
      @Override public void onRefreshTokenFailed(String error) {}
      @Override public void onCompleteVerificationCompleteSuccessfully() { done[1] = true; }
      @Override public void onRefreshTokenSuccess(boolean update) {}
    });
    auth.startRegistration();
    for (int i = 0; i < 40 && !done[0]; i++) tv.settle(100);
    HttpURLConnection approve = (HttpURLConnection) new URL(server.baseUrl() + "/stub/approve").openConnection();
    approve.setRequestMethod("POST");
    assertTrue(approve.getResponseCode() < 300);
    auth.completeVerification();
    for (int i = 0; i < 40 && !done[1]; i++) tv.settle(100);
    auth.setOnAuthCompleteListener(null);
    return restart();
  }

  /** Closes the app and starts it again from the launcher, signed in: the splash loads the data anew. */
  protected MainActivity restart() {
    tv.top().finish();
    tv.launch();
    for (int i = 0; i < 60 && tv.top() instanceof SplashActivity; i++) tv.settle(250);
    tv.settle(2000);
    return (MainActivity) tv.top();
  }

  /** Starts signed in and presses the home key: the swimlanes of the first tab. */
  protected MainActivity home() throws IOException {
    MainActivity main = start();
    keys("5117");
    return main;
  }

  protected void keys(String... keys) {
    for (String key : keys) {
      tv.press(key);
      tv.settle(1500);
    }
  }
}
