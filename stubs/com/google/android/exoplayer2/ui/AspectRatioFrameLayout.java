// Stand-in for ExoPlayer 2's AspectRatioFrameLayout (not served by any registry): only its resize modes are used.
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;

    private AspectRatioFrameLayout() {}
}
