// Stand-in for ExoPlayer 2's DASH Period (not served by any registry).
package com.google.android.exoplayer2.source.dash.manifest;

import androidx.annotation.Nullable;

import java.util.List;

public class Period {
    @Nullable public final String id;
    public final long startMs;
    public final List<AdaptationSet> adaptationSets;

    public Period(@Nullable String id, long startMs, List<AdaptationSet> adaptationSets) {
        this.id = id;
        this.startMs = startMs;
        this.adaptationSets = adaptationSets;
    }
}
