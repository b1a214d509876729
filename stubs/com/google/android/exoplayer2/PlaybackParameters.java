// Stand-in for ExoPlayer 2's PlaybackParameters (not served by any registry): the stand-in plays at speed 1.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
