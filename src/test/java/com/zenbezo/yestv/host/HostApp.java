package com.zenbezo.yestv.host;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, inside the sandbox: launches the app, presses the keys of -Dhost.keys one by one, and
 * after each step writes a screenshot (target/screenshots/step-NN.png) and prints the texts on screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = {ShadowRetrofitPlatform.class, ShadowLoadingWebView.class})
public final class HostApp implements Runnable {
  @Override
  public void run() {
    TvDriver tv = new TvDriver();
    if (!tv.launch()) {
      System.out.println("[host] the launcher activity is not in the build yet");
      return;
    }
    int step = 0;
    tv.settle(Long.getLong("host.startMillis", 8000));
    tv.snapshot(step++, "start");
    String keys = System.getProperty("host.keys", "").trim();
    for (String key : keys.isEmpty() ? new String[0] : keys.split("[,\\s]+")) {
      tv.press(key);
      tv.settle(Long.getLong("host.stepMillis", 2500));
      tv.snapshot(step++, key);
    }
  }
}
