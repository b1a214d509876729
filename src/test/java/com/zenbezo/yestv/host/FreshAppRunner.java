package com.zenbezo.yestv.host;

import javax.inject.Inject;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.plugins.SdkCollection;

/**
 * Runs each test in a sandbox of its own, as a freshly started app process: the app's singletons
 * (tokens, configuration, profiles) do not carry over from one test to the next, which a shared
 * sandbox would let them do.
 */
public class FreshAppRunner extends RobolectricTestRunner {
  public FreshAppRunner(Class<?> testClass) throws InitializationError {
    super(testClass, defaultInjector().bind(SandboxManager.class, FreshSandboxes.class).build());
  }

  /** Builds a new sandbox for every test instead of reusing a cached one. */
  public static class FreshSandboxes extends SandboxManager {
    private final SandboxBuilder builder;
    private final SdkCollection sdks;

    @Inject
    public FreshSandboxes(SandboxBuilder builder, SdkCollection sdks) {
      super(builder, sdks);
      this.builder = builder;
      this.sdks = sdks;
    }

    @Override
    public synchronized AndroidSandbox getAndroidSandbox(InstrumentationConfiguration config, Sdk sdk,
        ResourcesMode.Mode resourcesMode, LooperMode.Mode looperMode, SQLiteMode.Mode sqliteMode, GraphicsMode.Mode graphicsMode) {
      return builder.build(config, sdk, sdks.getMaxSupportedSdk(), resourcesMode, sqliteMode);
    }
  }
}
