package com.zenbezo.yestv.host;

import backend.BackendServer;
import java.io.IOException;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of the tests that run the app as the start does: a replacement server of its own for each
 * test (the app reaches it through the yestv.server setting) and a TvDriver to launch the app and
 * press keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = ShadowRetrofitPlatform.class)
public abstract class TvTest {
  protected BackendServer server;
  protected final TvDriver tv = new TvDriver();

  @Before
  public void startServer() throws IOException {
    server = BackendServer.start(0);
    System.setProperty("yestv.server", server.baseUrl());
  }

  @After
  public void stopServer() {
    server.stop();
  }
}
