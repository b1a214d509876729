// Stand-in for ExoPlayer 2's DefaultHttpDataSource (not served by any registry): the same HTTP data source as
// the stand-in OkHttp one, over a shared OkHttp client instead of HttpURLConnection.
package com.google.android.exoplayer2.upstream;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;

import okhttp3.OkHttpClient;

public class DefaultHttpDataSource extends OkHttpDataSource {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private DefaultHttpDataSource(@Nullable String userAgent) {
        super(CLIENT, userAgent, null, null, null);
    }

    public static final class Factory implements HttpDataSource.Factory {
        @Nullable private String userAgent;

        public Factory setUserAgent(@Nullable String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @Override
        public DefaultHttpDataSource createDataSource() {
            return new DefaultHttpDataSource(userAgent);
        }
    }
}
