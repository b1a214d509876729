// Stand-in for ExoPlayer 2's TrackSelectionOverrides (not served by any registry): the app only ever sets
// EMPTY (no overrides of this kind); per-renderer overrides are DefaultTrackSelector.SelectionOverride.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionOverrides {
    public static final TrackSelectionOverrides EMPTY = new TrackSelectionOverrides();

    private TrackSelectionOverrides() {}
}
