// Stand-in for ExoPlayer 2's ExoTrackSelection (not served by any registry).
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public interface ExoTrackSelection extends TrackSelection {
    /** A group and the indices of its tracks to select. */
    final class Definition {
        public final TrackGroup group;
        public final int[] tracks;

        public Definition(TrackGroup group, int... tracks) {
            this.group = group;
            this.tracks = tracks;
        }
    }

    interface Factory {
        /** One selection per definition; null where the definition is null. */
        @Nullable ExoTrackSelection[] createTrackSelections(@Nullable Definition[] definitions, BandwidthMeter bandwidthMeter);
    }
}
