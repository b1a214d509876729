// Stand-in for ExoPlayer 2's VideoSize (not served by any registry).
package com.google.android.exoplayer2.video;

/**
 * Lacks the equals and hashCode that ExoPlayer's VideoSize overrides.
 */
public final class VideoSize {
    public final int width;
    public final int height;
    public final int unappliedRotationDegrees;
    public final float pixelWidthHeightRatio;

    public VideoSize(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.unappliedRotationDegrees = unappliedRotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
