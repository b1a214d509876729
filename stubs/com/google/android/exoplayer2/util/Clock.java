// Stand-in for ExoPlayer 2's Clock (not served by any registry): the time source of the stand-in player;
// DEFAULT reads android.os.SystemClock, so Robolectric's looper clock drives playback positions.
package com.google.android.exoplayer2.util;

import android.os.SystemClock;

public interface Clock {
    Clock DEFAULT = SystemClock::elapsedRealtime;

    long elapsedRealtime();
}
