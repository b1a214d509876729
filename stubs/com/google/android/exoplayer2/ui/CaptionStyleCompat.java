// Stand-in for ExoPlayer 2's CaptionStyleCompat (not served by any registry).
package com.google.android.exoplayer2.ui;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

/**
 * Only holds style values, without ExoPlayer's EDGE_TYPE constants or createFromCaptionStyle.
 */
public final class CaptionStyleCompat {
    public static final CaptionStyleCompat DEFAULT =
            new CaptionStyleCompat(Color.WHITE, Color.BLACK, Color.TRANSPARENT, 0, Color.WHITE, null);

    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeType;
    public final int edgeColor;
    @Nullable public final Typeface typeface;

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor,
                              @Nullable Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
