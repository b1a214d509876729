// Stand-in for ExoPlayer 2's HlsPlaylist (not served by any registry): a parsed m3u8, master or media.
package com.google.android.exoplayer2.source.hls.playlist;

public abstract class HlsPlaylist {
    public final String baseUri;

    protected HlsPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
