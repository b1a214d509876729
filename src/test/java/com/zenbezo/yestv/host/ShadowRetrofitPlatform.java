package com.zenbezo.yestv.host;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Android side of Retrofit's platform: on a device Retrofit delivers callbacks on
 * the main thread, while on the JVM (which Retrofit sees under Robolectric) it delivers them on
 * OkHttp's threads.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
  @Implementation
  protected Executor defaultCallbackExecutor() {
    return new Handler(Looper.getMainLooper())::post;
  }
}
