package com.zenbezo.yestv.host;

import android.os.SystemClock;
import java.time.Duration;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start, inside the sandbox: launches the app, presses the keys of -Dhost.keys one by one, and
 * after each step writes a screenshot (target/screenshots/step-NN.png) and prints the texts on screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = {ShadowRetrofitPlatform.class, ShadowLoadingWebView.class, ShadowTvResources.class})
public final class HostApp implements Runnable {
  @Override
  public void run() {
    // the TV's clock shows today's date: Android's clock is set to the wall clock the app's own code reads
    ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - SystemClock.uptimeMillis()));
    TvDriver tv = new TvDriver();
    if (!tv.launch()) {
      System.out.println("[host] the launcher activity is not in the build yet");
      return;
    }
    int step = 0;
    tv.settle(Long.getLong("host.startMillis", 8000));
    tv.snapshot(step++, "start");
    String keys = System.getProperty("host.keys", "").trim();
    // the app ends its process to restart or quit: the exit is refused, and what it started goes on
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(java.security.Permission perm) {}

      @Override
      public void checkExit(int status) {
        throw new AppExit();
      }
    });
    for (String key : keys.isEmpty() ? new String[0] : keys.split("[,\\s]+")) {
      try {
        tv.press(key);
        tv.settle(Long.getLong("host.stepMillis", 2500));
      } catch (AppExit e) {
        System.out.println("[host] the app ended its process");
        tv.settle(Long.getLong("host.stepMillis", 2500));
      }
      tv.snapshot(step++, key);
    }
    System.setSecurityManager(null);
  }

  private static final class AppExit extends SecurityException {}
}
