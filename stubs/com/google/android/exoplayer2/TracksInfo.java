// Stand-in for ExoPlayer 2's TracksInfo (not served by any registry): the argument of onTracksInfoChanged;
// the tracks themselves are read from the track selector.
package com.google.android.exoplayer2;

public final class TracksInfo {
    public static final TracksInfo EMPTY = new TracksInfo();

    private TracksInfo() {}
}
