// Stand-in for ExoPlayer 2's DataSpec (not served by any registry): what to request from a data source.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DataSpec {
    public static final int HTTP_METHOD_GET = 1;
    public static final int HTTP_METHOD_POST = 2;
    public static final int FLAG_ALLOW_GZIP = 1;

    public final Uri uri;
    public final int httpMethod;
    @Nullable public final byte[] httpBody;
    public final Map<String, String> httpRequestHeaders;
    public final long position;
    public final long length;
    @Nullable public final String key;
    public final int flags;

    public DataSpec(Uri uri) {
        this(uri, 0, C.LENGTH_UNSET, null);
    }

    public DataSpec(Uri uri, long position, long length, @Nullable String key) {
        this(uri, HTTP_METHOD_GET, null, Collections.emptyMap(), position, length, key, 0);
    }

    public DataSpec(Uri uri, @Nullable byte[] postBody, long absoluteStreamPosition, long position, long length,
                    @Nullable String key, int flags) {
        this(uri, postBody != null ? HTTP_METHOD_POST : HTTP_METHOD_GET, postBody, absoluteStreamPosition, position,
                length, key, flags);
    }

    /**
     * absoluteStreamPosition is ignored and position keeps its own argument; in ExoPlayer the
     * position field takes absoluteStreamPosition.
     */
    public DataSpec(Uri uri, int httpMethod, @Nullable byte[] httpBody, long absoluteStreamPosition, long position,
                    long length, @Nullable String key, int flags) {
        this(uri, httpMethod, httpBody, Collections.emptyMap(), position, length, key, flags);
    }

    private DataSpec(Uri uri, int httpMethod, @Nullable byte[] httpBody, Map<String, String> httpRequestHeaders,
                     long position, long length, @Nullable String key, int flags) {
        // No argument checks, unlike ExoPlayer, which rejects a negative position or a length
        // neither positive nor C.LENGTH_UNSET.
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.httpRequestHeaders = httpRequestHeaders;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    public DataSpec withAdditionalHeaders(Map<String, String> additionalHttpRequestHeaders) {
        Map<String, String> headers = new HashMap<>(httpRequestHeaders);
        headers.putAll(additionalHttpRequestHeaders);
        return new DataSpec(uri, httpMethod, httpBody, headers, position, length, key, flags);
    }
}
