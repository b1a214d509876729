/*
 * Gives Glide a signature key made from the logo cache key, saved once when each instance is
 * built. Glide compares and digests that saved key, so a changed logo cache key makes a different
 * key.
 */
package com.zenbezo.yestv.utils;

import android.text.TextUtils;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Class to invalidate logos cache.
 */
public class LogoCacheSignature implements Key {

    private String lastCache;

    public LogoCacheSignature() {
        lastCache = YTVGlideCacheUtils.getInstance().getCacheKeyLogo();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LogoCacheSignature) {
            LogoCacheSignature cacheSignature = (LogoCacheSignature) o;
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
        // Key.CHARSET fixes the byte encoding, so the same key string always gives the same digest
        // input.
        messageDigest.update(lastCache.getBytes(Key.CHARSET));
    }
}
