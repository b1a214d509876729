// Stand-in for ExoPlayer 2's AdaptiveTrackSelection (not served by any registry): the selected tracks of a
// group. The stand-in plays no media, so there is no switching between them to adapt.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

/**
 * Each selection keeps its definition's track order as given, and the factory ignores its tuning
 * arguments and the bandwidth meter, unlike ExoPlayer, whose selections sort tracks by decreasing
 * bitrate.
 */
public final class AdaptiveTrackSelection implements ExoTrackSelection {
    private final TrackGroup group;
    private final int[] tracks;

    private AdaptiveTrackSelection(TrackGroup group, int[] tracks) {
        this.group = group;
        this.tracks = tracks;
    }

    @Override
    public TrackGroup getTrackGroup() {
        return group;
    }

    @Override
    public int length() {
        return tracks.length;
    }

    @Override
    public int getIndexInTrackGroup(int index) {
        return tracks[index];
    }

    @Override
    public int indexOf(int indexInTrackGroup) {
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i] == indexInTrackGroup) {
                return i;
            }
        }
        return C.INDEX_UNSET;
    }

    public static final class Factory implements ExoTrackSelection.Factory {
        public Factory() {
        }

        public Factory(int minDurationForQualityIncreaseMs, int maxDurationForQualityDecreaseMs,
                       int minDurationToRetainAfterDiscardMs, float bandwidthFraction,
                       float bufferedFractionToLiveEdgeForQualityIncrease, Clock clock) {
        }

        @Nullable
        @Override
        public ExoTrackSelection[] createTrackSelections(@Nullable Definition[] definitions, BandwidthMeter bandwidthMeter) {
            ExoTrackSelection[] selections = new ExoTrackSelection[definitions.length];
            for (int i = 0; i < definitions.length; i++) {
                if (definitions[i] != null) {
                    selections[i] = new AdaptiveTrackSelection(definitions[i].group, definitions[i].tracks);
                }
            }
            return selections;
        }
    }
}
