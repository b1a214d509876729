package com.zenbezo.yestvsdk.network;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The cookie store shared by every client. While custom cookies are not allowed (set by
 * controllers whose allowCustomCookies() is false, until the call ends) no cookie is sent or
 * stored. The last cookie received whose name contains "OMD" is kept for the thumbnail requests of
 * the player.
 */
public class CustomCookieManager extends CookieManager {

    public static volatile HttpCookie LATEST_OMD_COOKIE;

    private volatile boolean mAllowCustomCookies = true;

    public CustomCookieManager() {
        super(null, CookiePolicy.ACCEPT_ALL);
    }

    public void setAllowCustomCookies(boolean allowCustomCookies) {
        mAllowCustomCookies = allowCustomCookies;
    }

    public void clearAllCookies() {
        getCookieStore().removeAll();
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        if (!mAllowCustomCookies) {
            return Collections.emptyMap();
        }
        return super.get(uri, requestHeaders);
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        if (mAllowCustomCookies) {
            super.put(uri, responseHeaders);
            for (HttpCookie cookie : getCookieStore().get(uri)) {
                if (cookie.getName().toUpperCase().contains("OMD")) {
                    LATEST_OMD_COOKIE = cookie;
                }
            }
        }
    }
}
