/*
 * Fetches HTTP media through OkHttpDataSource while timing each read of the response stream and
 * passing the byte counts on to a bandwidth shim and an optional load callback that checks
 * download bitrate. open() lets the superclass connect, then resets the shim and gives it the
 * content length before telling the callback. readInternal times each stream read, caps it at the
 * expected byte count and reports through the shim. skipFully times its reads too but reports
 * directly, not through the shim. read() keeps CustomLoadErrorHandlingException from being
 * wrapped, so that type reaches the caller as thrown.
 */
package com.galvezo.player.custom;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Predicate;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.CacheControl;
import okhttp3.Call;

/**
 * Subclass custom OkHttpDataSource and use {@link com.galvezo.player.custom.CustomBandwidthMeter.BytesTransferredShim}
 */
public class CustomOkHttpDataSource extends OkHttpDataSource {
    
    private static final String LOG_TAG = CustomOkHttpDataSource.class.getSimpleName();
    
    private final CustomLoadErrorHandling.HttpDataSourceLoadCallback mHttpDataSourceLoadCallback;
    /**
     * The shim decides when a report is made, via maybeReportBytesTransferred. Each report feeds
     * both the base transfer listeners and, when a callback exists, the bitrate check.
     */
    private final CustomBandwidthMeter.BytesTransferredShim mBytesTransferredShim = new CustomBandwidthMeter.BytesTransferredShim() {
        @Override
        protected void reportBytesTransferred(long timeTaken, int bytesTransferred) throws IOException {
            CustomOkHttpDataSource.this.bytesTransferred(bytesTransferred);
            if (CustomOkHttpDataSource.this.mHttpDataSourceLoadCallback != null) {
                CustomOkHttpDataSource.this.mHttpDataSourceLoadCallback.checkDownloadBitrate(timeTaken, bytesTransferred);
            }
        }
    };

    public CustomOkHttpDataSource(
            Call.Factory callFactory,
            @Nullable String userAgent,
            @Nullable Predicate<String> contentTypePredicate,
            @Nullable CacheControl cacheControl,
            @Nullable HttpDataSource.RequestProperties defaultRequestProperties,
            CustomLoadErrorHandling.HttpDataSourceLoadCallback httpDataSourceLoadCallback) {
        super(callFactory, userAgent, cacheControl, defaultRequestProperties, contentTypePredicate);
        mHttpDataSourceLoadCallback = httpDataSourceLoadCallback;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        long contentLength = super.open(dataSpec);

        // Resetting after super.open starts the shim's accounting afresh for each request, using
        // the length the superclass stored in its contentLength field.
        mBytesTransferredShim.reset();
        mBytesTransferredShim.contentLength = this.contentLength;

        if (mHttpDataSourceLoadCallback != null) {
            mHttpDataSourceLoadCallback.open(dataSpec, mBytesTransferredShim.contentLength, contentLength);
        }
        return contentLength;
    }

    /**
     * Ensure {@link CustomLoadErrorHandling.CustomLoadErrorHandlingException} being thrown don't get wrapped
     */
    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSource.HttpDataSourceException {
        try {
            return readInternal(buffer, offset, readLength);
        } catch (CustomLoadErrorHandling.CustomLoadErrorHandlingException cleheExc) {
            throw cleheExc;
        } catch (IOException e) {
            // Any other IOException, including the EOFException from readInternal, becomes a
            // read-type HttpDataSourceException tied to the current dataSpec.
            throw new HttpDataSource.HttpDataSourceException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_READ);
        }
    }

    /**
     * Custom skipFully() with {@link com.galvezo.player.custom.CustomBandwidthMeter.BytesTransferredShim}
     */
    @Override
    protected void skipFully(long bytesToSkip, DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        // A zero skip returns before any buffer is allocated or any stream is touched.
        if (bytesToSkip == 0) {
            return;
        }
        byte[] skipBuffer = new byte[4096];
        while (bytesToSkip > 0) {
            try {
                // Skips in chunks of at most 4096 bytes. For example, skipping 10000 bytes takes
                // reads of 4096, 4096 and 1808 if the stream fills each request.
                int readLength = (int) Math.min(bytesToSkip, skipBuffer.length);

                long startTimeMs = System.currentTimeMillis();
                int read = Util.castNonNull(responseByteStream).read(skipBuffer, 0, readLength);
                long endTimeMs = System.currentTimeMillis();

                // Thread interruption becomes an InterruptedIOException, which the catch below
                // rethrows as ERROR_CODE_IO_UNSPECIFIED.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException();
                }

                // The stream ending before the skip finishes means the requested position lies
                // beyond the available data.
                if (read == -1) {
                    throw new HttpDataSource.HttpDataSourceException(dataSpec,
                            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE,
                            HttpDataSource.HttpDataSourceException.TYPE_OPEN);
                }

                bytesToSkip -= read;
                // Skipped bytes go straight to the transfer listeners, bypassing the shim.
                bytesTransferred(read);

                if (mHttpDataSourceLoadCallback != null) {
                    mHttpDataSourceLoadCallback.checkDownloadBitrate((endTimeMs - startTimeMs), read);
                }
            } catch (IOException e) {
                // Keeps the out-of-range error and its code instead of replacing it with the
                // unspecified one.
                if (e instanceof HttpDataSource.HttpDataSourceException) {
                    throw (HttpDataSource.HttpDataSourceException) e;
                }
                throw new HttpDataSource.HttpDataSourceException(dataSpec,
                        PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
                        HttpDataSource.HttpDataSourceException.TYPE_OPEN);
            }
        }
    }

    /**
     * Custom readInternal() with {@link com.galvezo.player.custom.CustomBandwidthMeter.BytesTransferredShim}
     */
    @Override
    protected int readInternal(byte[] buffer, int offset, int readLength) throws IOException {
        // A zero-length request returns 0 without reading the stream.
        if (readLength == 0) {
            return 0;
        }
        // When the expected length is known, each read is capped by what remains. With bytesToRead
        // 1000 and bytesRead 900, a request for 4096 reads at most 100 bytes; once bytesRead
        // reaches 1000, end of input is returned.
        if (bytesToRead != C.LENGTH_UNSET) {
            long bytesRemaining = bytesToRead - bytesRead;
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            readLength = (int) Math.min(readLength, bytesRemaining);
        }

        long startTimeMs = System.currentTimeMillis();
        int read = Util.castNonNull(responseByteStream).read(buffer, offset, readLength);
        long endTimeMs = System.currentTimeMillis();

        if (read == -1) {
            // A known length that the stream did not deliver is an error rather than a normal end.
            if (bytesToRead != C.LENGTH_UNSET) {
                // End of stream reached having not read sufficient data.
                throw new EOFException();
            }
            return C.RESULT_END_OF_INPUT;
        }
        // The count is updated before reporting, so the cap stays correct even if the report
        // throws.
        bytesRead += read;
        mBytesTransferredShim.maybeReportBytesTransferred((endTimeMs - startTimeMs), read);

        return read;
    }

}
