package com.galvezo.player.custom;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

/**
 * Abandons downloads that would not finish before the buffered media runs out, and retries them.
 * A {@link HttpDataSourceLoadCallback} watches each HTTP download: when the bytes still to come, at the
 * download's own rate so far (the meter's estimate before any time was measured), would take longer than
 * the playback buffer (times bufferFraction), it throws {@link CustomLoadErrorHandlingException}. The
 * {@link CustomLoadErrorHandlingPolicy} retries such a load at once; other failures are retried after
 * 0, 1, 2 ... up to 5 s, and a manifest that cannot be parsed is not retried.
 */
public class CustomLoadErrorHandling {

    public interface IHttpDataSourceLoadCallbackDelegate {
        long getPlaybackBufferEstimationMs();

        long getDownloadBitsPerSecondEstimate();
    }

    public static class HttpDataSourceLoadCallbackParams {
        /** Share of the playback buffer a download may still need. */
        public float bufferFraction = 1f;
    }

    public static class HttpDataSourceLoadCallbackFactory {
        private final HttpDataSourceLoadCallbackParams mParams;
        private final IHttpDataSourceLoadCallbackDelegate mDelegate;

        public HttpDataSourceLoadCallbackFactory(HttpDataSourceLoadCallbackParams params,
                                                 IHttpDataSourceLoadCallbackDelegate delegate) {
            mParams = params;
            mDelegate = delegate;
        }

        public HttpDataSourceLoadCallback createCallback() {
            return new HttpDataSourceLoadCallback(mParams, mDelegate);
        }
    }

    public static class HttpDataSourceLoadCallback {
        private final HttpDataSourceLoadCallbackParams mParams;
        private final IHttpDataSourceLoadCallbackDelegate mDelegate;
        private DataSpec mDataSpec;
        private long mBytesRemaining = C.LENGTH_UNSET;
        private long mBytesLoaded = 0;
        private long mTimeMs = 0;

        HttpDataSourceLoadCallback(HttpDataSourceLoadCallbackParams params, IHttpDataSourceLoadCallbackDelegate delegate) {
            mParams = params;
            mDelegate = delegate;
        }

        /**
         * A download starts: bytesToRead (else contentLength) is how much is to come.
         */
        public void open(DataSpec dataSpec, long contentLength, long bytesToRead) {
            mDataSpec = dataSpec;
            mBytesRemaining = bytesToRead != C.LENGTH_UNSET ? bytesToRead : contentLength;
            mBytesLoaded = 0;
            mTimeMs = 0;
        }

        public void checkDownloadBitrate(long timeTakenMs, int bytesTransferred) throws CustomLoadErrorHandlingException {
            mBytesLoaded += bytesTransferred;
            mTimeMs += timeTakenMs;
            if (mBytesRemaining == C.LENGTH_UNSET) {
                return;
            }
            mBytesRemaining -= bytesTransferred;
            final long bitsPerSecond = mTimeMs > 0 ? mBytesLoaded * 8000 / mTimeMs : mDelegate.getDownloadBitsPerSecondEstimate();
            final long bufferMs = mDelegate.getPlaybackBufferEstimationMs();
            if (mBytesRemaining <= 0 || bitsPerSecond <= 0 || bufferMs <= 0) {
                return;
            }
            final long timeToFinishMs = mBytesRemaining * 8000 / bitsPerSecond;
            if (timeToFinishMs > bufferMs * mParams.bufferFraction) {
                throw new CustomLoadErrorHandlingException(mDataSpec, timeToFinishMs, bufferMs);
            }
        }
    }

    public static class CustomLoadErrorHandlingException extends HttpDataSource.HttpDataSourceException {
        public CustomLoadErrorHandlingException(DataSpec dataSpec, long timeToFinishMs, long bufferMs) {
            super("download needs " + timeToFinishMs + " ms with " + bufferMs + " ms buffered", null, dataSpec,
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT, TYPE_READ);
        }
    }

    public static class CustomLoadErrorHandlingPolicy implements LoadErrorHandlingPolicy {
        private static final int MIN_LOADABLE_RETRY_COUNT = 3;

        @Override
        public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
            if (loadErrorInfo.exception instanceof ParserException) {
                return C.TIME_UNSET;
            }
            if (loadErrorInfo.exception instanceof CustomLoadErrorHandlingException) {
                return 0;
            }
            return Math.min((loadErrorInfo.errorCount - 1) * 1000L, 5000L);
        }

        @Override
        public int getMinimumLoadableRetryCount(int dataType) {
            return MIN_LOADABLE_RETRY_COUNT;
        }
    }
}
