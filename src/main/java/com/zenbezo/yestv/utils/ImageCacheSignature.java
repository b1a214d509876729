/*
 * Gives Glide a signature key made from the images cache key, read once when the object is built.
 * Two signatures match only when their saved keys are equal, so a changed images cache key gives
 * new cache entries.
 */
package com.zenbezo.yestv.utils;

import android.text.TextUtils;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Glide signature based on the current images cache key.
 */
public class ImageCacheSignature implements Key {

    private String lastCache;

    public ImageCacheSignature() {
        lastCache = YTVGlideCacheUtils.getInstance().getCacheKeyImages();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageCacheSignature) {
            ImageCacheSignature cacheSignature = (ImageCacheSignature) o;
            // TextUtils.equals also counts two null keys as equal.
            return TextUtils.equals(lastCache, cacheSignature.lastCache);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return lastCache.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(lastCache.getBytes(Key.CHARSET));
    }
}
