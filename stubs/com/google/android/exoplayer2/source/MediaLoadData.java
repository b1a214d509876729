// Stand-in for ExoPlayer 2's MediaLoadData (not served by any registry): what a load was for.
package com.google.android.exoplayer2.source;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

public final class MediaLoadData {
    public final int dataType;
    public final int trackType;
    @Nullable public final Format trackFormat;

    public MediaLoadData(int dataType, int trackType, @Nullable Format trackFormat) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
    }
}
