// Stand-in for ExoPlayer 2's UriUtil (not served by any registry): resolves manifest-relative URLs.
package com.google.android.exoplayer2.util;

import android.net.Uri;

import java.net.URI;

public final class UriUtil {
    private UriUtil() {}

    public static Uri resolveToUri(String baseUri, String referenceUri) {
        return Uri.parse(URI.create(baseUri).resolve(referenceUri.trim()).toString());
    }
}
