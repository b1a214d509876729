package com.zenbezo.yestv.services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.bumptech.glide.request.FutureTarget;
import com.zenbezo.yestv.GlideApp;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.utils.ImageCacheSignature;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * B8: an image the app wants soon (a focused cell's) is preloaded by the service at 1080p height
 * into the image cache. Robolectric records the service start; the test starts it as the system would.
 */
public class PreLoadImagesServiceTest extends TvTest {

  @Test
  public void imageIsPreloadedIntoTheCacheAt1080p() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    signIn();
    String image = server.baseUrl() + "/images/posters/preload-1.png";
    ExtensionsKt.loadImageInBackground(image + "?h=360", false);

    Intent started = shadowOf(app).getNextStartedService();
    while (!PreLoadImagesService.class.getName().equals(started.getComponent().getClassName())) started = shadowOf(app).getNextStartedService();
    Robolectric.buildService(PreLoadImagesService.class, started).create().startCommand(0, 1);

    File cached = null;
    for (int i = 0; i < 20 && cached == null; i++) cached = fromCache(app, image + "?h=1080");
    assertTrue(cached != null && cached.length() > 0);
  }

  /** The image's file in Glide's disk cache, or null when it is not there (yet). */
  private File fromCache(Application app, String url) {
    FutureTarget<File> cached = GlideApp.with(app).downloadOnly().load(url).signature(new ImageCacheSignature()).onlyRetrieveFromCache(true).submit();
    while (!cached.isDone()) tv.settle(100);
    try {
      return cached.get();
    } catch (Exception notCached) {
      tv.settle(500);
      return null;
    }
  }
}
