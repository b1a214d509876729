package com.galvezo.player.custom;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Clock;

import java.io.IOException;

/**
 * Bandwidth meter fed by the data sources' transfers. Starting from the initial estimate, each finished
 * network transfer moves the estimate half way to the bitrate achieved since the previous end, or since the
 * first open transfer started (bytes of all network transfers over that time). Data sources report their
 * bytes through a {@link BytesTransferredShim}, which passes
 * them on in batches.
 */
public class CustomBandwidthMeter implements BandwidthMeter, TransferListener {

    private final Clock mClock;
    private long mBitrateEstimate;
    private long mTransferStartMs;
    private long mTransferBytes;
    private int mStreamCount;

    public CustomBandwidthMeter(long initialBitrateEstimate, Clock clock) {
        mBitrateEstimate = initialBitrateEstimate;
        mClock = clock;
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return mBitrateEstimate;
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
        if (isNetwork && mStreamCount++ == 0) {
            mTransferStartMs = mClock.elapsedRealtime();
            mTransferBytes = 0;
        }
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        if (isNetwork) {
            mTransferBytes += bytesTransferred;
        }
    }

    @Override
    public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        final long nowMs = mClock.elapsedRealtime();
        final long elapsedMs = nowMs - mTransferStartMs;
        if (isNetwork && elapsedMs > 0 && mTransferBytes > 0) {
            mBitrateEstimate = (mBitrateEstimate + mTransferBytes * 8000 / elapsedMs) / 2;
        }
        if (isNetwork) {
            mStreamCount--;
            mTransferStartMs = nowMs;
            mTransferBytes = 0;
        }
    }

    /**
     * Collects the reads of one transfer and reports them when at least REPORT_BYTES have gathered, or when
     * the whole content (contentLength, if known) has been read. reset() starts a new transfer.
     */
    public abstract static class BytesTransferredShim {
        private static final int REPORT_BYTES = 32 * 1024;

        public long contentLength = C.LENGTH_UNSET;

        private long mPendingTimeMs = 0;
        private int mPendingBytes = 0;
        private long mTotalBytes = 0;

        protected abstract void reportBytesTransferred(long timeTaken, int bytesTransferred) throws IOException;

        public void reset() {
            mPendingTimeMs = 0;
            mPendingBytes = 0;
            mTotalBytes = 0;
        }

        public void maybeReportBytesTransferred(long timeTaken, int bytesTransferred) throws IOException {
            mPendingTimeMs += timeTaken;
            mPendingBytes += bytesTransferred;
            mTotalBytes += bytesTransferred;
            if (mPendingBytes >= REPORT_BYTES || mTotalBytes == contentLength) {
                final long timeMs = mPendingTimeMs;
                final int bytes = mPendingBytes;
                mPendingTimeMs = 0;
                mPendingBytes = 0;
                reportBytesTransferred(timeMs, bytes);
            }
        }
    }
}
