package com.galvezo.player.custom;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

/**
 * Playlist parsers that give live media playlists a hold-back (the default distance from the live edge):
 * holdBackMs where the playlist declares none, or always when overrideHoldBack is set. Playlists are parsed
 * by the given factory's parsers, or by the plain parser when it is null.
 */
public class CustomHlsPlaylistParserFactory implements HlsPlaylistParserFactory {

    @Nullable private final HlsPlaylistParserFactory mPlaylistParserFactory;
    private final boolean mOverrideHoldBack;
    private final long mHoldBackMs;

    public CustomHlsPlaylistParserFactory(@Nullable HlsPlaylistParserFactory playlistParserFactory,
                                          boolean overrideHoldBack, long holdBackMs) {
        mPlaylistParserFactory = playlistParserFactory;
        mOverrideHoldBack = overrideHoldBack;
        mHoldBackMs = holdBackMs;
    }

    @Override
    public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() {
        final ParsingLoadable.Parser<HlsPlaylist> parser = mPlaylistParserFactory != null
                ? mPlaylistParserFactory.createPlaylistParser() : new HlsPlaylistParser();
        return (uri, inputStream) -> {
            final HlsPlaylist playlist = parser.parse(uri, inputStream);
            if (!(playlist instanceof HlsMediaPlaylist)) {
                return playlist;
            }
            final HlsMediaPlaylist media = (HlsMediaPlaylist) playlist;
            if (media.hasEndTag || (!mOverrideHoldBack && media.holdBackUs != C.TIME_UNSET)) {
                return media;
            }
            return new HlsMediaPlaylist(media.baseUri, media.playlistType, false, media.startTimeUs, media.durationUs,
                    media.targetDurationUs, C.msToUs(mHoldBackMs));
        };
    }
}
