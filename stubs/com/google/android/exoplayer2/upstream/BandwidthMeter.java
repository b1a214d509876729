// Stand-in for ExoPlayer 2's BandwidthMeter (not served by any registry).
package com.google.android.exoplayer2.upstream;

import androidx.annotation.Nullable;

public interface BandwidthMeter {
    /** Bits per second. */
    long getBitrateEstimate();

    @Nullable
    TransferListener getTransferListener();
}
