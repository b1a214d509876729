// Stand-in for ExoPlayer 2's SeekParameters (not served by any registry): the stand-in has no key frames
// to snap to, so every seek is exact.
package com.google.android.exoplayer2;

public final class SeekParameters {
    public static final SeekParameters EXACT = new SeekParameters();
    public static final SeekParameters CLOSEST_SYNC = new SeekParameters();

    private SeekParameters() {}
}
