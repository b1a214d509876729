// Stand-in for ExoPlayer 2's LivePlaybackSpeedControl (not served by any registry): the stand-in plays
// live streams at speed 1 at the target offset, so nothing is asked of it.
package com.google.android.exoplayer2;

public interface LivePlaybackSpeedControl {
}
