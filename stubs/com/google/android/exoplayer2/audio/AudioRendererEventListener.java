// Stand-in for ExoPlayer 2's AudioRendererEventListener (not served by any registry): decoder events, which the
// stand-in (no decoding) never sends.
package com.google.android.exoplayer2.audio;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public interface AudioRendererEventListener {
    default void onAudioEnabled(DecoderCounters counters) {}

    default void onAudioDisabled(DecoderCounters counters) {}

    default void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

    default void onAudioInputFormatChanged(Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {}

    default void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {}
}
