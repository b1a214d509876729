// Stand-in for ExoPlayer 2's TimeBar (not served by any registry).
package com.google.android.exoplayer2.ui;

/**
 * Lacks ExoPlayer's removeListener, setEnabled and ad-group methods.
 */
public interface TimeBar {
    void addListener(OnScrubListener listener);

    void setKeyTimeIncrement(long time);

    void setPosition(long position);

    void setBufferedPosition(long bufferedPosition);

    void setDuration(long duration);

    interface OnScrubListener {
        void onScrubStart(TimeBar timeBar, long position);

        void onScrubMove(TimeBar timeBar, long position);

        void onScrubStop(TimeBar timeBar, long position, boolean canceled);
    }
}
