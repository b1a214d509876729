// Stand-in for ExoPlayer 2's HlsMediaSource (not served by any registry): reads the master playlist and the
// first variant's media playlist. A playlist with an end tag is VOD; one without is a live window of its
// segments, starting at its program date-time (or ending at this machine's clock). Variants, audio,
// subtitle and closed-caption renditions are the tracks. DRM is not used: clear streams only.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike ExoPlayer, which refreshes live media playlists as they change and switches among
 * variants as bandwidth changes, this stub loads each playlist once per prepareSource call.
 */
public final class HlsMediaSource extends MediaSource {
    private final HlsPlaylistParserFactory playlistParserFactory;

    private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory,
                           HlsPlaylistParserFactory playlistParserFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        super(mediaItem, dataSourceFactory, loadErrorHandlingPolicy);
        this.playlistParserFactory = playlistParserFactory;
    }

    @Override
    public Description prepareSource() throws IOException {
        ParsingLoadable.Parser<HlsPlaylist> parser = playlistParserFactory.createPlaylistParser();
        HlsPlaylist playlist = load(mediaItem.uri, parser);
        HlsMasterPlaylist master = null;
        List<TrackGroup> groups = new ArrayList<>();
        if (playlist instanceof HlsMasterPlaylist) {
            master = (HlsMasterPlaylist) playlist;
            if (master.variants.isEmpty()) {
                throw new ParserException("no variant in " + mediaItem.uri);
            }
            List<Format> variantFormats = new ArrayList<>();
            for (HlsMasterPlaylist.Variant variant : master.variants) {
                if (MimeTypes.getTrackType(variant.format.sampleMimeType) == C.TRACK_TYPE_VIDEO
                        || (master.audios.isEmpty() && variant.format.sampleMimeType != null)) {
                    variantFormats.add(variant.format);
                }
            }
            if (!variantFormats.isEmpty()) {
                groups.add(new TrackGroup(variantFormats.toArray(new Format[0])));
            }
            for (List<Format> renditions : Arrays.asList(master.audios, master.subtitles, master.closedCaptions)) {
                for (Format format : renditions) {
                    groups.add(new TrackGroup(format));
                }
            }
            Uri mediaUri = master.variants.get(0).url;
            playlist = load(mediaUri, parser);
        }
        if (!(playlist instanceof HlsMediaPlaylist)) {
            throw new ParserException("no media playlist behind " + mediaItem.uri);
        }
        HlsMediaPlaylist media = (HlsMediaPlaylist) playlist;
        HlsManifest manifest = new HlsManifest(master, media);
        TrackGroupArray trackGroups = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
        long durationMs = C.usToMs(media.durationUs);
        if (media.hasEndTag) {
            return new Description(manifest, false, C.TIME_UNSET, durationMs, C.TIME_UNSET, C.TIME_UNSET, trackGroups);
        }
        long startMs = media.startTimeUs != C.TIME_UNSET ? C.usToMs(media.startTimeUs) : System.currentTimeMillis() - durationMs;
        long liveOffsetMs = media.holdBackUs != C.TIME_UNSET ? C.usToMs(media.holdBackUs) : 3 * C.usToMs(media.targetDurationUs);
        long depthMs = media.playlistType == HlsMediaPlaylist.PLAYLIST_TYPE_EVENT ? C.TIME_UNSET : durationMs;
        return new Description(manifest, true, startMs, durationMs, depthMs, liveOffsetMs, trackGroups);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private HlsPlaylistParserFactory playlistParserFactory = HlsPlaylistParser::new;
        private LoadErrorHandlingPolicy loadErrorHandlingPolicy;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * The provider is dropped here, unlike ExoPlayer, which keeps it for the source's DRM
         * sessions.
         */
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
            return this;
        }

        public Factory setPlaylistParserFactory(HlsPlaylistParserFactory playlistParserFactory) {
            this.playlistParserFactory = playlistParserFactory;
            return this;
        }

        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
            return this;
        }

        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem, dataSourceFactory, playlistParserFactory, loadErrorHandlingPolicy);
        }
    }
}
