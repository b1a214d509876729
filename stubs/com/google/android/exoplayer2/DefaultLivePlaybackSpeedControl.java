// Stand-in for ExoPlayer 2's DefaultLivePlaybackSpeedControl (not served by any registry).
package com.google.android.exoplayer2;

public final class DefaultLivePlaybackSpeedControl implements LivePlaybackSpeedControl {
    private DefaultLivePlaybackSpeedControl() {}

    public static final class Builder {
        public DefaultLivePlaybackSpeedControl build() {
            return new DefaultLivePlaybackSpeedControl();
        }
    }
}
