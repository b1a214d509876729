// Stand-in for ExoPlayer 2's HlsMediaPlaylist (not served by any registry): what the stand-in plays from a
// media playlist: its length, whether it is complete, its wall-clock start and its live hold-back.
package com.google.android.exoplayer2.source.hls.playlist;

public final class HlsMediaPlaylist extends HlsPlaylist {
    public static final int PLAYLIST_TYPE_UNKNOWN = 0;
    public static final int PLAYLIST_TYPE_VOD = 1;
    public static final int PLAYLIST_TYPE_EVENT = 2;

    public final int playlistType;
    public final boolean hasEndTag;
    /** Program date-time of the first segment in us since the epoch, or C.TIME_UNSET. */
    public final long startTimeUs;
    public final long durationUs;
    public final long targetDurationUs;
    /** EXT-X-SERVER-CONTROL HOLD-BACK, or C.TIME_UNSET. */
    public final long holdBackUs;

    public HlsMediaPlaylist(String baseUri, int playlistType, boolean hasEndTag, long startTimeUs, long durationUs,
                            long targetDurationUs, long holdBackUs) {
        super(baseUri);
        this.playlistType = playlistType;
        this.hasEndTag = hasEndTag;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.targetDurationUs = targetDurationUs;
        this.holdBackUs = holdBackUs;
    }
}
