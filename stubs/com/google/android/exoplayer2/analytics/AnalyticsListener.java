// Stand-in for ExoPlayer 2's AnalyticsListener (not served by any registry): DRM and decoder events, which the
// stand-in (clear streams, no decoding) never sends.
package com.google.android.exoplayer2.analytics;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Unlike ExoPlayer's AnalyticsListener, which has many more callbacks, among them onEvents and the
 * loading and playback-state events, this stub keeps only these DRM, audio and video callbacks.
 */
public interface AnalyticsListener {
    /**
     * ExoPlayer's EventTime also names the timeline, window, media period and playback positions;
     * this stub's holds only realtimeMs.
     */
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    default void onDrmKeysRestored(EventTime eventTime) {}

    default void onDrmKeysLoaded(EventTime eventTime) {}

    default void onDrmKeysRemoved(EventTime eventTime) {}

    default void onDrmSessionManagerError(EventTime eventTime, Exception error) {}

    default void onAudioEnabled(EventTime eventTime, DecoderCounters counters) {}

    default void onAudioDisabled(EventTime eventTime, DecoderCounters counters) {}

    default void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {}

    default void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs,
                                           long initializationDurationMs) {}

    default void onAudioInputFormatChanged(EventTime eventTime, Format format,
                                           @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {}

    default void onVideoEnabled(EventTime eventTime, DecoderCounters counters) {}

    default void onVideoDisabled(EventTime eventTime, DecoderCounters counters) {}

    default void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs,
                                           long initializationDurationMs) {}

    default void onVideoInputFormatChanged(EventTime eventTime, Format format,
                                           @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {}

    default void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {}

    default void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {}

    default void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {}
}
