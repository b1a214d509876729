// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (not served by any registry): from the initial estimate,
// each finished network transfer moves the estimate half way to the bitrate it achieved.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.os.SystemClock;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
    private long bitrateEstimate;
    private long transferStartMs;
    private long transferBytes;

    private DefaultBandwidthMeter(long initialBitrateEstimate) {
        bitrateEstimate = initialBitrateEstimate;
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public TransferListener getTransferListener() {
        return this;
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (isNetwork) {
            transferStartMs = SystemClock.elapsedRealtime();
            transferBytes = 0;
        }
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
        if (isNetwork) {
            transferBytes += bytes;
        }
    }

    @Override
    public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        long elapsedMs = SystemClock.elapsedRealtime() - transferStartMs;
        if (isNetwork && elapsedMs > 0 && transferBytes > 0) {
            // A plain average replaces ExoPlayer's sliding percentile: from 1,000,000, 500,000
            // bytes in 2,000 ms (2,000,000 bps) gives 1,500,000.
            bitrateEstimate = (bitrateEstimate + transferBytes * 8000 / elapsedMs) / 2;
        }
    }

    public static final class Builder {
        private long initialBitrateEstimate = 1_000_000;

        /**
         * Context ignored; ExoPlayer picks initial estimates from it by network type and country.
         */
        public Builder(Context context) {
        }

        public Builder setInitialBitrateEstimate(long initialBitrateEstimate) {
            this.initialBitrateEstimate = initialBitrateEstimate;
            return this;
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter(initialBitrateEstimate);
        }
    }
}
