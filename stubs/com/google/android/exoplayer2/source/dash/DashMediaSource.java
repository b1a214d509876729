// Stand-in for ExoPlayer 2's DashMediaSource (not served by any registry): reads the MPD. A static MPD gives
// its duration; a dynamic one a live window from its availability start and time-shift depth, ending at
// this machine's clock. The adaptation sets of the first period are the tracks. DRM is not used: the
// stand-in plays clear streams only.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DashMediaSource extends MediaSource {
    private static final long DEFAULT_FALLBACK_TARGET_LIVE_OFFSET_MS = 30_000;

    private final ParsingLoadable.Parser<? extends DashManifest> manifestParser;

    private DashMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory,
                            ParsingLoadable.Parser<? extends DashManifest> manifestParser,
                            LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        super(mediaItem, dataSourceFactory, loadErrorHandlingPolicy);
        this.manifestParser = manifestParser;
    }

    @Override
    public Description prepareSource() throws IOException {
        DashManifest manifest = load(mediaItem.uri, manifestParser);
        List<TrackGroup> groups = new ArrayList<>();
        if (manifest.getPeriodCount() > 0) {
            for (AdaptationSet adaptationSet : manifest.getPeriod(0).adaptationSets) {
                if (adaptationSet.type == C.TRACK_TYPE_UNKNOWN) {
                    continue;
                }
                Format[] formats = new Format[adaptationSet.representations.size()];
                for (int i = 0; i < formats.length; i++) {
                    formats[i] = adaptationSet.representations.get(i).format;
                }
                groups.add(new TrackGroup(formats));
            }
        }
        TrackGroupArray trackGroups = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
        if (!manifest.dynamic) {
            return new Description(manifest, false, C.TIME_UNSET, manifest.durationMs, C.TIME_UNSET, C.TIME_UNSET, trackGroups);
        }
        // Uses the device clock, whereas the library can sync to server time through the MPD's
        // UTCTiming element.
        long nowMs = System.currentTimeMillis();
        long depthMs = manifest.timeShiftBufferDepthMs;
        long startMs = manifest.availabilityStartTimeMs != C.TIME_UNSET ? manifest.availabilityStartTimeMs : nowMs;
        if (depthMs != C.TIME_UNSET) {
            startMs = Math.max(startMs, nowMs - depthMs);
        }
        // A target offset set in the MediaItem's live configuration is not consulted, though the
        // library ranks it above the MPD's values.
        long liveOffsetMs = manifest.serviceDescription != null && manifest.serviceDescription.targetOffsetMs != C.TIME_UNSET
                ? manifest.serviceDescription.targetOffsetMs
                : manifest.suggestedPresentationDelayMs != C.TIME_UNSET
                ? manifest.suggestedPresentationDelayMs : DEFAULT_FALLBACK_TARGET_LIVE_OFFSET_MS;
        return new Description(manifest, true, startMs, nowMs - startMs, depthMs, liveOffsetMs, trackGroups);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private ParsingLoadable.Parser<? extends DashManifest> manifestParser = new DashManifestParser();
        /**
         * Stays null unless set, so manifest loads are never retried; the library's factory
         * defaults to a DefaultLoadErrorHandlingPolicy.
         */
        private LoadErrorHandlingPolicy loadErrorHandlingPolicy;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * The provider is ignored and no DRM session is opened; the library hands it to the source
         * for protected streams.
         */
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
            return this;
        }

        public Factory setManifestParser(ParsingLoadable.Parser<? extends DashManifest> manifestParser) {
            this.manifestParser = manifestParser;
            return this;
        }

        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
            return this;
        }

        public DashMediaSource createMediaSource(MediaItem mediaItem) {
            return new DashMediaSource(mediaItem, dataSourceFactory, manifestParser, loadErrorHandlingPolicy);
        }
    }
}
