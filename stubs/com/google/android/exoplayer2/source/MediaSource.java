// Stand-in for ExoPlayer 2's MediaSource (not served by any registry): a media item to be played. The
// stand-in loads no media samples: prepareSource fetches the manifest through the source's data source
// (retrying as its LoadErrorHandlingPolicy says, reporting each load to the event listener) and
// describes what the stand-in player plays: live or VOD, the window, the live offset and the tracks.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.io.InterruptedIOException;

public abstract class MediaSource {
    /** Identifies a period; the stand-in plays single-period media and reports none. */
    public static final class MediaPeriodId {
        private MediaPeriodId() {}
    }

    /** What prepareSource read from the manifest. */
    public static final class Description {
        @Nullable public final Object manifest;
        public final boolean isLive;
        /** Live: wall-clock start of the window, in ms since the epoch, when the manifest was read. */
        public final long windowStartTimeMs;
        /** VOD: the duration; live: the window length when the manifest was read. C.TIME_UNSET if unknown. */
        public final long windowDurationMs;
        /** Live: the longest the window gets as the live edge moves on; C.TIME_UNSET if it keeps growing. */
        public final long timeShiftBufferDepthMs;
        /** Live: the manifest's distance of the default position from the live edge. */
        public final long liveOffsetMs;
        public final TrackGroupArray trackGroups;

        public Description(@Nullable Object manifest, boolean isLive, long windowStartTimeMs, long windowDurationMs,
                           long timeShiftBufferDepthMs, long liveOffsetMs, TrackGroupArray trackGroups) {
            this.manifest = manifest;
            this.isLive = isLive;
            this.windowStartTimeMs = windowStartTimeMs;
            this.windowDurationMs = windowDurationMs;
            this.timeShiftBufferDepthMs = timeShiftBufferDepthMs;
            this.liveOffsetMs = liveOffsetMs;
            this.trackGroups = trackGroups;
        }
    }

    private interface Event {
        void send(MediaSourceEventListener listener);
    }

    public final MediaItem mediaItem;
    protected final DataSource.Factory dataSourceFactory;
    @Nullable private final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    @Nullable private Handler eventHandler;
    @Nullable private MediaSourceEventListener eventListener;

    protected MediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory,
                          @Nullable LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
    }

    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        this.eventHandler = handler;
        this.eventListener = eventListener;
    }

    /** Runs on the stand-in player's loading thread. */
    public abstract Description prepareSource() throws IOException;

    /** Loads and parses one manifest. Without a policy a failed load is not retried. */
    protected final <T> T load(Uri uri, ParsingLoadable.Parser<? extends T> parser) throws IOException {
        final MediaLoadData mediaLoadData = new MediaLoadData(C.DATA_TYPE_MANIFEST, C.TRACK_TYPE_UNKNOWN, null);
        for (int errorCount = 1; ; errorCount++) {
            final DataSpec dataSpec = new DataSpec(uri);
            final long startMs = SystemClock.elapsedRealtime();
            send(l -> l.onLoadStarted(0, null, new LoadEventInfo(dataSpec, uri, 0, 0), mediaLoadData));
            DataSourceInputStream inputStream = new DataSourceInputStream(dataSourceFactory.createDataSource(), dataSpec);
            try {
                inputStream.open();
                T result = parser.parse(uri, inputStream);
                LoadEventInfo info = new LoadEventInfo(dataSpec, uri, SystemClock.elapsedRealtime() - startMs, inputStream.bytesRead());
                send(l -> l.onLoadCompleted(0, null, info, mediaLoadData));
                return result;
            } catch (IOException e) {
                LoadEventInfo info = new LoadEventInfo(dataSpec, uri, SystemClock.elapsedRealtime() - startMs, inputStream.bytesRead());
                send(l -> l.onLoadError(0, null, info, mediaLoadData, e, false));
                long retryDelayMs = loadErrorHandlingPolicy == null ? C.TIME_UNSET : loadErrorHandlingPolicy.getRetryDelayMsFor(
                        new LoadErrorHandlingPolicy.LoadErrorInfo(info, mediaLoadData, e, errorCount));
                if (retryDelayMs == C.TIME_UNSET
                        || errorCount > loadErrorHandlingPolicy.getMinimumLoadableRetryCount(C.DATA_TYPE_MANIFEST)) {
                    throw e;
                }
                try {
                    Thread.sleep(retryDelayMs);
                } catch (InterruptedException interrupted) {
                    throw new InterruptedIOException();
                }
            } finally {
                Util.closeQuietly(inputStream);
            }
        }
    }

    private void send(Event event) {
        final Handler handler = eventHandler;
        final MediaSourceEventListener listener = eventListener;
        if (handler != null && listener != null) {
            handler.post(() -> event.send(listener));
        }
    }
}
