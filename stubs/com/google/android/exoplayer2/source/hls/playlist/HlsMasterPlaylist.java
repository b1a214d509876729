// Stand-in for ExoPlayer 2's HlsMasterPlaylist (not served by any registry): the variants and renditions.
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

import com.google.android.exoplayer2.Format;

import java.util.List;

/**
 * Renditions are plain formats here, while ExoPlayer's class keeps rendition objects, video
 * renditions and per-variant group ids.
 */
public final class HlsMasterPlaylist extends HlsPlaylist {
    public final List<Variant> variants;
    public final List<Format> audios;
    public final List<Format> subtitles;
    public final List<Format> closedCaptions;

    public HlsMasterPlaylist(String baseUri, List<Variant> variants, List<Format> audios, List<Format> subtitles,
                             List<Format> closedCaptions) {
        super(baseUri);
        this.variants = variants;
        this.audios = audios;
        this.subtitles = subtitles;
        this.closedCaptions = closedCaptions;
    }

    public static final class Variant {
        public final Uri url;
        public final Format format;

        public Variant(Uri url, Format format) {
            this.url = url;
            this.format = format;
        }
    }
}
