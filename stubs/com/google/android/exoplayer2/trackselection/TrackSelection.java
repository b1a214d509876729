// Stand-in for ExoPlayer 2's TrackSelection (not served by any registry): tracks chosen from one group.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackSelection {
    TrackGroup getTrackGroup();

    int length();

    int getIndexInTrackGroup(int index);

    /** The index in this selection of the group's track, or C.INDEX_UNSET. */
    int indexOf(int indexInTrackGroup);
}
