/*
 * Warms Glide's cache in the background. Each intent carries an image URL, which is normalised,
 * given a fixed query suffix unless told not to, and queued as a download-only request, so a later
 * load of the same URL and signature can come from the cache.
 */
package com.zenbezo.yestv.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.zenbezo.yestv.GlideApp;
import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.utils.ImageCacheSignature;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;

public class PreLoadImagesService extends IntentService {
    private static final String TAG = "PreLoadHomePageImagesService";
    public static final String URL_EXTRA = "preloadimagesservice_url_extra";
    public static final String URL_IGNORE_SIZE = "preloadimagesservice_url_ignore_size";

    public PreLoadImagesService(String name) {
        super(name);
    }

    public PreLoadImagesService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // If the URL extra is absent, url stays null and the method does nothing.
        String url = intent.getStringExtra(URL_EXTRA);
        boolean ignoreSize = intent.getBooleanExtra(URL_IGNORE_SIZE,false);
        if(url != null) {
            Context appContext = YTVApp.Companion.getAppContext();
            if (appContext != null) {
                RequestManager requestManager = GlideApp.with(appContext);
                url = ExtensionsKt.clearHeightForUrl(url);
                // When ignoreSize is false, which is also the default for a missing extra, a
                // cleaned "img.jpg" becomes "img.jpg?h=1080" before the request is built.
                if (!ignoreSize) {
                    url += "?h=1080";
                }
                // submit() queues the download and returns without waiting, so this handler can
                // finish before the image arrives. The signature becomes part of Glide's cache key
                // for this entry.
                requestManager.downloadOnly().load(url).signature(new ImageCacheSignature()).submit();
            }
        }
    }
}
