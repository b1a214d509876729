// Stand-in for ExoPlayer 2's ExoPlayer (not served by any registry). It decodes and draws nothing: prepare
// reads the media source's manifest on a loading thread (live or VOD, window, live offset, tracks), then the
// player is READY and its position moves with the clock (Clock.DEFAULT is android.os.SystemClock, so
// Robolectric's looper clock drives it) while playWhenReady. A VOD ends at its duration; a live window moves
// with the clock and a position left behind its start fails with BehindLiveWindowException. Tracks are
// chosen by the track selector and chosen again whenever its parameters change. Listener calls go to the
// looper of the thread that built the player: at once when a method is called on that thread, else posted.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * In ExoPlayer 2, ExoPlayer is an interface whose Builder returns an internal implementation; here
 * it is a concrete class that also serves as the track selector's invalidation listener.
 */
public class ExoPlayer implements Player, MappingTrackSelector.InvalidationListener {
    private static final long LOAD_CHUNK_MS = 1000;

    public static final class Builder {
        private final Context context;
        @Nullable private RenderersFactory renderersFactory;
        @Nullable private MappingTrackSelector trackSelector;
        @Nullable private LoadControl loadControl;
        @Nullable private BandwidthMeter bandwidthMeter;
        private Clock clock = Clock.DEFAULT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRenderersFactory(RenderersFactory renderersFactory) {
            this.renderersFactory = renderersFactory;
            return this;
        }

        /**
         * ExoPlayer's Builder takes any TrackSelector; this one accepts only a
         * MappingTrackSelector.
         */
        public Builder setTrackSelector(MappingTrackSelector trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }

        /**
         * ExoPlayer falls back to a DefaultLoadControl when none is set; here a load control left
         * unset stays null, and getBufferedPosition then reports the whole duration.
         */
        public Builder setLoadControl(LoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        public Builder setBandwidthMeter(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
            return this;
        }

        /** No DRM or decoder events happen in the stand-in, so the collector is not used. */
        public Builder setAnalyticsCollector(AnalyticsCollector analyticsCollector) {
            return this;
        }

        /** The stand-in reads the manifest when prepared in any case. */
        public Builder setUseLazyPreparation(boolean useLazyPreparation) {
            return this;
        }

        public Builder setClock(Clock clock) {
            this.clock = clock;
            return this;
        }

        /** The stand-in plays live streams at speed 1 from the target offset. */
        public Builder setLivePlaybackSpeedControl(LivePlaybackSpeedControl livePlaybackSpeedControl) {
            return this;
        }

        /** Without key frames every seek is exact. */
        public Builder setSeekParameters(SeekParameters seekParameters) {
            return this;
        }

        /**
         * ExoPlayer's Builder allows build() only once and throws if a setter is called after it;
         * this one has no such check.
         */
        public ExoPlayer build() {
            return new ExoPlayer(this);
        }
    }

    private interface Event {
        void send(Listener listener);
    }

    private final Context context;
    private final Clock clock;
    private final MappingTrackSelector trackSelector;
    @Nullable private final LoadControl loadControl;
    private final int[] rendererTypes;
    private final Handler applicationHandler;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final List<Event> pendingEvents = new ArrayList<>();
    private final ArrayDeque<Event> deliveryQueue = new ArrayDeque<>();
    private boolean delivering;
    private final Runnable timeEvent = this::onTimeEvent;

    // Guarded by this.
    @Nullable private MediaSource mediaSource;
    @Nullable private MediaSource.Description media;
    private int loadGeneration;
    private int playbackState = STATE_IDLE;
    private boolean isLoading;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    /** Media time at positionElapsedMs: ms from the start of a VOD, or ms since the epoch in a live stream. */
    private long positionMs;
    private long positionElapsedMs;
    /** When the media's live window was read. */
    private long mediaElapsedMs;
    /** A window position asked for while the media is loading: C.TIME_UNSET for the default position. */
    private boolean hasPendingSeek;
    private long pendingSeekMs;
    private TrackSelectionArray trackSelections = new TrackSelectionArray();

    private ExoPlayer(Builder builder) {
        context = builder.context;
        clock = builder.clock;
        trackSelector = builder.trackSelector != null ? builder.trackSelector
                : new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
        loadControl = builder.loadControl;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        applicationHandler = new Handler(looper);
        RenderersFactory renderersFactory = builder.renderersFactory != null ? builder.renderersFactory
                : new DefaultRenderersFactory(context);
        Renderer[] renderers = renderersFactory.createRenderers(applicationHandler, new VideoRendererEventListener() {});
        rendererTypes = new int[renderers.length];
        for (int i = 0; i < renderers.length; i++) {
            rendererTypes[i] = renderers[i].getTrackType();
        }
        trackSelector.init(this, builder.bandwidthMeter != null ? builder.bandwidthMeter
                : new DefaultBandwidthMeter.Builder(context).build());
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Plays the item's URI as DASH, HLS or a progressive file, as its extension says. */
    public void setMediaItem(MediaItem mediaItem) {
        HttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, "ExoPlayerLib"));
        MediaSource source;
        // ExoPlayer's default media source factory also weighs the item's MIME type; here the
        // URI's last path segment alone decides.
        switch (Util.inferContentType(mediaItem.uri.getLastPathSegment())) {
            case C.TYPE_DASH:
                source = new DashMediaSource.Factory(http).createMediaSource(mediaItem);
                break;
            case C.TYPE_HLS:
                source = new HlsMediaSource.Factory(http).createMediaSource(mediaItem);
                break;
            default:
                source = new ProgressiveMediaSource.Factory(http, new DefaultExtractorsFactory()).createMediaSource(mediaItem);
                break;
        }
        synchronized (this) {
            mediaSource = source;
            media = null;
            hasPendingSeek = true;
            pendingSeekMs = C.TIME_UNSET;
        }
    }

    /** Plays the source from its default position. */
    public void prepare(MediaSource mediaSource) {
        synchronized (this) {
            this.mediaSource = mediaSource;
            media = null;
            hasPendingSeek = true;
            pendingSeekMs = C.TIME_UNSET;
            startLoading();
        }
        flush();
    }

    /** Prepares the current source again (after stop or an error), keeping the position. */
    public void prepare() {
        synchronized (this) {
            // ExoPlayer moves to ENDED when prepared with no media; here, with no source, the
            // player stays IDLE.
            if (mediaSource != null && playbackState == STATE_IDLE) {
                rebase();
                startLoading();
            }
        }
        flush();
    }

    private void startLoading() {
        final int generation = ++loadGeneration;
        final MediaSource source = mediaSource;
        setPlaybackState(STATE_BUFFERING);
        setLoading(true);
        Thread loader = new Thread(() -> {
            try {
                MediaSource.Description description = source.prepareSource();
                applicationHandler.post(() -> onPrepared(generation, description));
            } catch (IOException e) {
                applicationHandler.post(() -> onLoadFailed(generation, e));
            }
        }, "ExoPlayer:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void onPrepared(int generation, MediaSource.Description description) {
        synchronized (this) {
            if (generation != loadGeneration) {
                return;
            }
            media = description;
            mediaElapsedMs = clock.elapsedRealtime();
            if (hasPendingSeek) {
                hasPendingSeek = false;
                positionMs = pendingSeekMs == C.TIME_UNSET ? defaultPositionMs() : windowStartMs() + pendingSeekMs;
            }
            positionMs = clampToWindow(positionMs);
            positionElapsedMs = mediaElapsedMs;
            Timeline timeline = getCurrentTimeline();
            // ExoPlayer already reports a placeholder timeline with
            // TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED when the media is set; the stub sends only
            // this one, once the source is read.
            pendingEvents.add(l -> l.onTimelineChanged(timeline, TIMELINE_CHANGE_REASON_SOURCE_UPDATE));
            try {
                trackSelections = trackSelector.selectTracks(rendererTypes, description.trackGroups);
            } catch (ExoPlaybackException e) {
                fail(e);
                return;
            }
            // ExoPlayer passes the real track groups and their selection state; here listeners
            // always get TracksInfo.EMPTY, and the chosen tracks come only from
            // getCurrentTrackSelections.
            pendingEvents.add(l -> l.onTracksInfoChanged(TracksInfo.EMPTY));
            setLoading(false);
            setPlaybackState(STATE_READY);
        }
        flush();
        scheduleTimeEvent();
    }

    private void onLoadFailed(int generation, IOException error) {
        synchronized (this) {
            if (generation != loadGeneration) {
                return;
            }
            // Every ParserException counts as a malformed manifest here; ExoPlayer also tells
            // malformed media containers and unsupported content apart.
            int errorCode = error instanceof HttpDataSource.HttpDataSourceException
                    ? ((HttpDataSource.HttpDataSourceException) error).reason
                    : error instanceof ParserException ? PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED
                    : PlaybackException.ERROR_CODE_IO_UNSPECIFIED;
            fail(ExoPlaybackException.createForSource(error, errorCode));
        }
    }

    /** Under the lock: the error goes to the listeners and the player is IDLE. */
    private void fail(ExoPlaybackException error) {
        loadGeneration++;
        rebase();
        // ExoPlayer also calls onPlayerErrorChanged with the error; the stub sends only
        // onPlayerError.
        pendingEvents.add(l -> l.onPlayerError(error));
        setLoading(false);
        setPlaybackState(STATE_IDLE);
        applicationHandler.post(this::flush);
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        synchronized (this) {
            if (media == null) {
                return;
            }
            TrackSelectionArray selections;
            try {
                selections = trackSelector.selectTracks(rendererTypes, media.trackGroups);
            } catch (ExoPlaybackException e) {
                fail(e);
                return;
            }
            if (!sameSelections(selections, trackSelections)) {
                trackSelections = selections;
                pendingEvents.add(l -> l.onTracksInfoChanged(TracksInfo.EMPTY));
            }
        }
        flush();
    }

    public void stop() {
        synchronized (this) {
            loadGeneration++;
            rebase();
            setLoading(false);
            setPlaybackState(STATE_IDLE);
        }
        flush();
        applicationHandler.removeCallbacks(timeEvent);
    }

    public void release() {
        // ExoPlayer's release tells listeners nothing; this one runs stop() first, so listeners
        // reached on the application thread still hear of STATE_IDLE before they are cleared.
        stop();
        listeners.clear();
    }

    @Override
    public synchronized int getPlaybackState() {
        return playbackState;
    }

    @Override
    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        synchronized (this) {
            if (this.playWhenReady == playWhenReady) {
                return;
            }
            rebase();
            this.playWhenReady = playWhenReady;
            // ExoPlayer also sends onIsPlayingChanged when playback starts or stops; the stub
            // never does.
            pendingEvents.add(l -> l.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST));
        }
        flush();
        scheduleTimeEvent();
    }

    public synchronized float getVolume() {
        return volume;
    }

    /** Nothing is heard from the stand-in; the volume is only kept. */
    public synchronized void setVolume(float volume) {
        this.volume = volume;
    }

    public void setRepeatMode(int repeatMode) {
        synchronized (this) {
            this.repeatMode = repeatMode;
            // ExoPlayer sends this only when the mode changes; here every call sends it, even with
            // the same mode.
            pendingEvents.add(l -> l.onRepeatModeChanged(repeatMode));
        }
        flush();
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(0, positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        synchronized (this) {
            if (media == null) {
                hasPendingSeek = true;
                pendingSeekMs = positionMs;
                // ExoPlayer reports a seek discontinuity even before the source is read; here the
                // seek is only stored, with no listener call.
                return;
            }
            // ExoPlayer treats C.TIME_UNSET as the default position and throws
            // IllegalSeekPositionException for an index outside the timeline; here the index is
            // ignored and TIME_UNSET lands on the window's start.
            seekToMediaTime(windowStartMs() + positionMs);
        }
        flush();
        scheduleTimeEvent();
    }

    public void seekToDefaultPosition() {
        synchronized (this) {
            if (media == null) {
                hasPendingSeek = true;
                pendingSeekMs = C.TIME_UNSET;
                return;
            }
            seekToMediaTime(defaultPositionMs());
        }
        flush();
        scheduleTimeEvent();
    }

    private void seekToMediaTime(long mediaTimeMs) {
        long oldPosition = getCurrentPosition();
        positionMs = clampToWindow(mediaTimeMs);
        positionElapsedMs = clock.elapsedRealtime();
        long newPosition = getCurrentPosition();
        pendingEvents.add(l -> l.onPositionDiscontinuity(new PositionInfo(oldPosition), new PositionInfo(newPosition),
                DISCONTINUITY_REASON_SEEK));
        pendingEvents.add(Listener::onSeekProcessed);
        // A seek from ENDED puts ExoPlayer in BUFFERING until data loads; the stub turns READY at
        // once.
        if (playbackState == STATE_ENDED) {
            setPlaybackState(STATE_READY);
        }
    }

    public synchronized Timeline getCurrentTimeline() {
        if (media == null) {
            return Timeline.EMPTY;
        }
        Timeline.Window window = new Timeline.Window();
        window.isDynamic = media.isLive;
        window.isSeekable = media.isLive || media.windowDurationMs != C.TIME_UNSET;
        window.windowStartTimeMs = media.isLive ? windowStartMs() : C.TIME_UNSET;
        window.durationMs = getDuration();
        window.defaultPositionMs = defaultPositionMs() - windowStartMs();
        return new Timeline(window);
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public int getCurrentPeriodIndex() {
        return 0;
    }

    @Nullable
    public synchronized Object getCurrentManifest() {
        return media != null ? media.manifest : null;
    }

    @Override
    public synchronized long getCurrentPosition() {
        if (media == null) {
            return hasPendingSeek && pendingSeekMs != C.TIME_UNSET ? pendingSeekMs : 0;
        }
        return mediaTimeMs() - windowStartMs();
    }

    @Override
    public synchronized long getDuration() {
        if (media == null) {
            return C.TIME_UNSET;
        }
        return media.isLive ? windowEndMs() - windowStartMs() : media.windowDurationMs;
    }

    /** As far as the load control would buffer ahead, in chunks, up to the window's end. */
    @Override
    public synchronized long getBufferedPosition() {
        long position = getCurrentPosition();
        long duration = getDuration();
        if (media == null || duration == C.TIME_UNSET) {
            return position;
        }
        if (loadControl == null) {
            return duration;
        }
        long bufferedMs = 0;
        while (position + bufferedMs < duration
                && loadControl.shouldContinueLoading(C.msToUs(position), C.msToUs(bufferedMs), 1f)) {
            bufferedMs += LOAD_CHUNK_MS;
        }
        return Math.min(position + bufferedMs, duration);
    }

    public PlaybackParameters getPlaybackParameters() {
        return PlaybackParameters.DEFAULT;
    }

    public synchronized TrackSelectionArray getCurrentTrackSelections() {
        return trackSelections;
    }

    public int getRendererType(int index) {
        return rendererTypes[index];
    }

    /** The stand-in draws no video. */
    public void setVideoSurfaceView(@Nullable SurfaceView surfaceView) {
    }

    /** The stand-in draws no video. */
    public void setVideoTextureView(@Nullable TextureView textureView) {
    }

    /** The stand-in draws no video. */
    public void clearVideoSurface() {
    }

    // Position and window, under the lock.

    private boolean isAdvancing() {
        return playbackState == STATE_READY && playWhenReady;
    }

    private long mediaTimeMs() {
        long time = positionMs + (isAdvancing() ? clock.elapsedRealtime() - positionElapsedMs : 0);
        long end = windowEndMs();
        return end != C.TIME_UNSET ? Math.min(time, end) : time;
    }

    private void rebase() {
        if (media != null) {
            positionMs = mediaTimeMs();
        }
        positionElapsedMs = clock.elapsedRealtime();
    }

    private long windowStartMs() {
        if (media == null || !media.isLive) {
            return 0;
        }
        return media.timeShiftBufferDepthMs == C.TIME_UNSET ? media.windowStartTimeMs
                : Math.max(media.windowStartTimeMs, windowEndMs() - media.timeShiftBufferDepthMs);
    }

    private long windowEndMs() {
        if (media == null || !media.isLive) {
            return media != null ? media.windowDurationMs : C.TIME_UNSET;
        }
        return media.windowStartTimeMs + media.windowDurationMs + clock.elapsedRealtime() - mediaElapsedMs;
    }

    private long clampToWindow(long mediaTime) {
        long end = windowEndMs();
        return Math.max(windowStartMs(), end != C.TIME_UNSET ? Math.min(mediaTime, end) : mediaTime);
    }

    /** Live: the item's target offset (else the manifest's) from the edge, within the item's min and max. */
    private long defaultPositionMs() {
        if (!media.isLive) {
            return 0;
        }
        MediaItem.LiveConfiguration live = mediaSource.mediaItem.liveConfiguration;
        long offsetMs = live.targetOffsetMs != C.TIME_UNSET ? live.targetOffsetMs : media.liveOffsetMs;
        if (live.minOffsetMs != C.TIME_UNSET) {
            offsetMs = Math.max(offsetMs, live.minOffsetMs);
        }
        if (live.maxOffsetMs != C.TIME_UNSET) {
            offsetMs = Math.min(offsetMs, live.maxOffsetMs);
        }
        return clampToWindow(windowEndMs() - offsetMs);
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            pendingEvents.add(l -> l.onPlaybackStateChanged(state));
        }
    }

    private void setLoading(boolean loading) {
        if (isLoading != loading) {
            isLoading = loading;
            pendingEvents.add(l -> l.onIsLoadingChanged(loading));
        }
    }

    // The end of a VOD, and a paused live position leaving its window, come from a timed event.

    private void scheduleTimeEvent() {
        applicationHandler.removeCallbacks(timeEvent);
        long delayMs;
        synchronized (this) {
            if (media == null || playbackState != STATE_READY) {
                return;
            }
            if (!media.isLive) {
                if (!isAdvancing() || media.windowDurationMs == C.TIME_UNSET) {
                    return;
                }
                delayMs = media.windowDurationMs - mediaTimeMs();
            } else {
                if (isAdvancing() || media.timeShiftBufferDepthMs == C.TIME_UNSET) {
                    return;
                }
                delayMs = mediaTimeMs() - windowStartMs() + 1;
            }
        }
        applicationHandler.postDelayed(timeEvent, Math.max(0, delayMs));
    }

    private void onTimeEvent() {
        synchronized (this) {
            if (media == null || playbackState != STATE_READY) {
                return;
            }
            if (!media.isLive && isAdvancing() && mediaTimeMs() >= media.windowDurationMs) {
                // ExoPlayer also calls onMediaItemTransition with
                // MEDIA_ITEM_TRANSITION_REASON_REPEAT when it loops; the stub sends only the
                // discontinuity.
                if (repeatMode != REPEAT_MODE_OFF) {
                    long oldPosition = getCurrentPosition();
                    positionMs = 0;
                    positionElapsedMs = clock.elapsedRealtime();
                    pendingEvents.add(l -> l.onPositionDiscontinuity(new PositionInfo(oldPosition), new PositionInfo(0),
                            DISCONTINUITY_REASON_AUTO_TRANSITION));
                } else {
                    rebase();
                    setPlaybackState(STATE_ENDED);
                }
            } else if (media.isLive && mediaTimeMs() < windowStartMs()) {
                fail(ExoPlaybackException.createForSource(new BehindLiveWindowException(),
                        PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW));
                return;
            }
        }
        flush();
        scheduleTimeEvent();
    }

    /** Sends the pending listener calls, outside the lock. */
    private void flush() {
        final List<Event> events;
        synchronized (this) {
            if (pendingEvents.isEmpty()) {
                return;
            }
            events = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }
        if (Looper.myLooper() == applicationHandler.getLooper()) {
            deliver(events);
        } else {
            applicationHandler.post(() -> deliver(events));
        }
    }

    /** On the application thread. Calls made by a listener while it is told queue behind the current ones. */
    private void deliver(List<Event> events) {
        deliveryQueue.addAll(events);
        if (delivering) {
            return;
        }
        delivering = true;
        try {
            for (Event event; (event = deliveryQueue.poll()) != null; ) {
                for (Listener listener : listeners) {
                    event.send(listener);
                }
            }
        } finally {
            delivering = false;
        }
    }

    private static boolean sameSelections(TrackSelectionArray a, TrackSelectionArray b) {
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            TrackSelection x = a.get(i), y = b.get(i);
            if (x == null || y == null) {
                if (x != y) {
                    return false;
                }
                continue;
            }
            if (x.getTrackGroup() != y.getTrackGroup() || x.length() != y.length()) {
                return false;
            }
            for (int t = 0; t < x.length(); t++) {
                if (x.getIndexInTrackGroup(t) != y.getIndexInTrackGroup(t)) {
                    return false;
                }
            }
        }
        return true;
    }
}
