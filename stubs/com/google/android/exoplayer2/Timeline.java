// Stand-in for ExoPlayer 2's Timeline (not served by any registry): a snapshot of the one window the
// stand-in player plays (VOD duration, or the live window with its wall-clock start).
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

public final class Timeline {
    public static final Timeline EMPTY = new Timeline(null);

    @Nullable private final Window window;

    public Timeline(@Nullable Window window) {
        this.window = window;
    }

    public boolean isEmpty() {
        return window == null;
    }

    public Window getWindow(int windowIndex, Window out) {
        if (window == null || windowIndex != 0) {
            throw new IndexOutOfBoundsException();
        }
        out.isSeekable = window.isSeekable;
        out.isDynamic = window.isDynamic;
        out.windowStartTimeMs = window.windowStartTimeMs;
        out.defaultPositionMs = window.defaultPositionMs;
        out.durationMs = window.durationMs;
        return out;
    }

    public static final class Window {
        public boolean isSeekable;
        public boolean isDynamic;
        /** Wall-clock start of a live window in ms since the epoch; C.TIME_UNSET for VOD. */
        public long windowStartTimeMs = C.TIME_UNSET;
        public long defaultPositionMs;
        public long durationMs = C.TIME_UNSET;

        public long getDurationMs() {
            return durationMs;
        }
    }
}
