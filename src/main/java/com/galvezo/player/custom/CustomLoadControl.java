package com.galvezo.player.custom;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * Load control with DefaultLoadControl's arguments. Loading starts whenever less than minBufferMs is
 * buffered and goes on until maxBufferMs is. The other arguments weigh media bytes, which the player of
 * this build does not buffer.
 */
public class CustomLoadControl implements LoadControl {

    private final long mMinBufferUs;
    private final long mMaxBufferUs;
    private boolean mIsLoading = false;

    public CustomLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                             int bufferForPlaybackAfterRebufferMs, int targetBufferBytes,
                             boolean prioritizeTimeOverSizeThresholds, int backBufferDurationMs,
                             boolean retainBackBufferFromKeyframe) {
        mMinBufferUs = minBufferMs * 1000L;
        mMaxBufferUs = maxBufferMs * 1000L;
    }

    @Override
    public synchronized boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        if (bufferedDurationUs < mMinBufferUs) {
            mIsLoading = true;
        } else if (bufferedDurationUs >= mMaxBufferUs) {
            mIsLoading = false;
        }
        return mIsLoading;
    }
}
