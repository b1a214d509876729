// Stand-in for ExoPlayer 2's LoadErrorHandlingPolicy (not served by any registry): decides whether and when a
// failed load is retried.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

import java.io.IOException;

public interface LoadErrorHandlingPolicy {
    /** The delay before the next attempt, or C.TIME_UNSET to fail now. */
    long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo);

    /** A load fails once it has failed more often than this, whatever the retry delay. */
    int getMinimumLoadableRetryCount(int dataType);

    final class LoadErrorInfo {
        public final LoadEventInfo loadEventInfo;
        public final MediaLoadData mediaLoadData;
        public final IOException exception;
        /** 1 for the first failure. */
        public final int errorCount;

        public LoadErrorInfo(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException exception, int errorCount) {
            this.loadEventInfo = loadEventInfo;
            this.mediaLoadData = mediaLoadData;
            this.exception = exception;
            this.errorCount = errorCount;
        }
    }
}
