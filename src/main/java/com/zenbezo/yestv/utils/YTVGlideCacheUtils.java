/*
 * Builds cache-key strings from two timestamps, one for logos and one for images, which the
 * constructor loads from YTVAppSharedPrefsManager. Each synchronized getter replaces its timestamp
 * with the current time once the configured expiration window has passed, and saves the new value.
 * As a result, the returned key stays the same within a window and changes after it. The logo key
 * also appends the current channel version.
 */
package com.zenbezo.yestv.utils;

import com.zenbezo.yestvsdk.managers.ConfigurationManager;

/**
 * Utils class for caching logic
 */

public class YTVGlideCacheUtils {

    /**
     * A missing stored value loads as -1, so the first getter call renews the timestamp once the
     * window length has passed since the epoch.
     */
    private long lastCacheLogo = 0;
    private long lastCacheImages = 0;

    private static final YTVGlideCacheUtils ourInstance = new YTVGlideCacheUtils();

    public static YTVGlideCacheUtils getInstance() {
        return ourInstance;
    }

    private YTVGlideCacheUtils() {
        loadLastCache();
    }

    private void loadLastCache() {
        lastCacheLogo = YTVAppSharedPrefsManager.getInstance().getLong("prefs_last_cache_logo");
        lastCacheImages = YTVAppSharedPrefsManager.getInstance().getLong("prefs_last_cache_images");
    }

    private void saveLastCacheLogo() {
        YTVAppSharedPrefsManager.getInstance().putLong("prefs_last_cache_logo", lastCacheLogo);
    }

    private void saveLastCacheImages() {
        YTVAppSharedPrefsManager.getInstance().putLong("prefs_last_cache_images", lastCacheImages);
    }

    /**
     * Resets only the logo timestamp, in memory and not saved. The next getCacheKeyLogo call
     * renews it and saves it.
     */
    public void resetLastCache() {
        this.lastCacheLogo = 0;
    }

    public synchronized String getCacheKeyLogo() {
        long mls = ConfigurationManager.getInstance().getLogoCacheExpirationInHoursInMili();
        long currentTime = System.currentTimeMillis();

        // For example, with a window of 21,600,000 ms and lastCacheLogo at 1,000, a call at
        // 21,600,500 keeps the key and a call at 21,601,001 renews it.
        if (currentTime > lastCacheLogo + mls) {
            lastCacheLogo = currentTime;
            saveLastCacheLogo();
        }

        String version = String.valueOf(ConfigurationManager.getInstance().getCurrentChannelVersion());
        // Plain concatenation with no separator, so a timestamp of 5000 and version 3 give
        // "50003".
        return String.valueOf(lastCacheLogo) + version;
    }

    public synchronized String getCacheKeyImages() {
        long mls = ConfigurationManager.getInstance().getImageCacheExpirationInHoursInMili();
        long currentTime = System.currentTimeMillis();

        if (currentTime > lastCacheImages + mls) {
            lastCacheImages = currentTime;
            saveLastCacheImages();
        }

        return String.valueOf(lastCacheImages);
    }
}
