// Stand-in for ExoPlayer 2's DASH BaseUrl (not served by any registry).
package com.google.android.exoplayer2.source.dash.manifest;

public final class BaseUrl {
    public final String url;

    public BaseUrl(String url) {
        this.url = url;
    }
}
