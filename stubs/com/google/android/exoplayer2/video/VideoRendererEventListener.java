// Stand-in for ExoPlayer 2's VideoRendererEventListener (not served by any registry): decoder events, which the
// stand-in (no decoding) never sends.
package com.google.android.exoplayer2.video;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public interface VideoRendererEventListener {
    default void onVideoEnabled(DecoderCounters counters) {}

    default void onVideoDisabled(DecoderCounters counters) {}

    default void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

    default void onVideoInputFormatChanged(Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {}

    default void onDroppedFrames(int count, long elapsedMs) {}

    default void onVideoSizeChanged(VideoSize videoSize) {}

    default void onRenderedFirstFrame(Object output, long renderTimeMs) {}
}
