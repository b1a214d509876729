// Stand-in for ExoPlayer 2's LoadControl (not served by any registry): the stand-in player asks it how
// far ahead of the position media would be buffered.
package com.google.android.exoplayer2;

public interface LoadControl {
    boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed);
}
